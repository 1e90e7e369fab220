/*
 * Lists Commodity items as cards, each showing an image loaded by Glide, a name and a formatted
 * prize, and opens the item's openUrl when tapped. RecyclerView sizes the list from the adapter's
 * own ArrayList and binds each position into the views cached by BaseVH.
 */
package com.fenravel.thermoplus.shop

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenravel.thermoplus.R
import app.util.ThermoUtils
import com.bumptech.glide.Glide

class CommodityAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data = ArrayList<Commodity>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.commodity_layout,null)
        return BaseVH(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseVH){
            val commodity = data[position]
            Glide.with(holder.itemView.context).load(commodity.imageUrl).into(holder.image)
            holder.name.text = commodity.name
            holder.prize.text = ThermoUtils.getPrizeStr(commodity.prize)
            // The listener is set on every bind, so a recycled card opens the URL of the commodity
            // it currently shows.
            holder.itemView.setOnClickListener{
                val uri = Uri.parse(commodity.openUrl)
                val intent = Intent(Intent.ACTION_VIEW,uri)
                it.context.startActivity(intent)
            }
        }
    }

    /**
     * Copies the items into the adapter's own list, so later edits to the caller's list don't
     * show. It sends no change notification, so the caller must notify afterwards.
     */
    fun changeData(data:List<Commodity>){
        this.data.clear()
        this.data.addAll(data)
    }
    class BaseVH(itemView:View):RecyclerView.ViewHolder(itemView){
        val image:ImageView = itemView.findViewById(R.id.imageView4)
        val name:TextView = itemView.findViewById(R.id.textView10)
        val prize:TextView = itemView.findViewById(R.id.textView11)
    }
}
