/*
 * Shows a fixed list of four products in a two-column grid, with each card linking out to its
 * product page. The list is built in init, which runs when the activity is constructed and so
 * before onCreate. onCreate then sets up the view binding and title bar, attaches the adapter,
 * hands it the list and refreshes it.
 */
package com.fenravel.thermoplus.shop

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.fenravel.thermoplus.databinding.ActivityShopBinding

class ShopActivity : AppCompatActivity() {
    private lateinit var binding:ActivityShopBinding
    /**
     * Created with the activity. It holds its own copy of the items once changeData runs.
     */
    private val adapter = CommodityAdapter()
    val data = ArrayList<Commodity>()


    /**
     * The order of the add calls below sets the order of the cards, which the grid fills row by
     * row, two per row.
     */
    init {
        val honeyWell = Commodity("Govee Bluetooth Hygrometer Thermometer, Humidity Temperature Gauge with Remote Monitor, Large LCD Display, Notification Alert with Max Min Records, 2 Years Data Storage Export, Black",
            11_99,"https://images-na.ssl-images-amazon.com/images/I/61olg9vTpWL._AC_SX569_.jpg","https://www.amazon.com/dp/B07Y36FWTT")
        val sws13 = Commodity("Govee Bluetooth Hygrometer Thermometer, Indoor Temp Humidity Sensor with Notification Alert & 2s Refresh Speed, 2 Years Data Storage Export, Suitable for Room Greenhouse Wine Cellar Basement"
            ,9_99,"https://images-na.ssl-images-amazon.com/images/I/71BjCfeA1wL._AC_SX425_.jpg","https://www.amazon.com/dp/B087313N8F/")
        val sw50036 = Commodity("Govee WiFi Temperature Humidity Sensor, Compatible with Alexa, Wireless Thermometer Hygrometer Temp Humidity Monitor for House, Greenhouse, Wine Cellar, Humidor (5G WiFi Not Supported)",
            39_99,"https://images-na.ssl-images-amazon.com/images/I/71ovh8VOI-L._AC_SX425_.jpg","https://www.amazon.com/dp/B07TWMSNH5")
        val oria20036 = Commodity("ORIA Indoor Outdoor Thermometer Wireless Digital with 3 Remote Sensor, Hygrometer Humidity Gauge Temperature Monitor with LCD Backlight, Wireless Thermometer for Home, Office, Bedroom",
            30_99,"https://images-na.ssl-images-amazon.com/images/I/71jPtxxr0PL._AC_SY355_.jpg","https://www.amazon.com/dp/B08PPBN393")
        data.add(honeyWell)
        data.add(sws13)
        data.add(sw50036)
        data.add(oria20036)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.include5.tvTitle.text = "Shopping"
        binding.include5.ivBack.setOnClickListener { finish() }
        // Two spans per row, so the four items form two rows.
        val manager = GridLayoutManager(this,2)
        binding.rv.adapter = adapter
        binding.rv.layoutManager = manager
        // changeData only copies the list, so notifyDataSetChanged is needed for the grid to draw
        // the items.
        adapter.changeData(data)
        adapter.notifyDataSetChanged()

    }
}
