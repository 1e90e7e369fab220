package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenravel.thermoplus.current.DeviceAdapter;

/**
 * RecyclerView Item 触摸回调
 * <p>
 * 处理拖拽排序；滑动方向标志位为 0，不支持滑动。
 * <p>
 * 依赖 {@link DeviceAdapter} 实现业务逻辑。
 *
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /** 触摸事件监听器 */
    private final DeviceAdapter listener;


    /**
     * 构造方法
     *
     * @param listener 触摸事件回调
     */
    public ItemTouchCallback(DeviceAdapter listener) {
        this.listener = listener;
    }

    /**
     * 拖拽状态变化时回调
     *
     * @param viewHolder  当前选中的 ViewHolder，可能为 null
     * @param actionState 新的操作状态
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null) {
            listener.onDragStateChanged(viewHolder, actionState);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }


    /**
     * 配置拖拽方向标志位
     * <p>
     * <b>StaggeredGridLayoutManager：</b>同时支持水平和垂直拖拽（LEFT | RIGHT | UP | DOWN）。
     * <p>
     * <b>其他 LayoutManager：</b>仅支持上下拖拽（UP | DOWN）。
     *
     * @param recyclerView 宿主 RecyclerView
     * @param viewHolder   当前被触摸的 ViewHolder
     * @return 拖拽 + 滑动标志位（滑动标志位为 0）
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    /**
     * 返回一个极大的阈值（Integer.MAX_VALUE）。
     *
     * @param viewHolder 目标 ViewHolder
     * @return 阈值
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return Integer.MAX_VALUE;
    }

    /**
     * 拖拽移动时回调
     * <p>
     * 委托给 listener 的 onItemMove 处理实际移动。
     *
     * @param recyclerView 宿主 RecyclerView
     * @param source       被拖拽的 ViewHolder
     * @param target       目标位置的 ViewHolder
     * @return 始终返回 true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        listener.onItemMove(source, target);
        return true;
    }

    /**
     * 滑动操作完成回调，委托给 listener 的 onItemClear。
     *
     * @param viewHolder 被滑动的 ViewHolder
     * @param direction  滑动方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemClear(viewHolder);
    }

    /**
     * 交互结束时回调，通知 listener 的 resetBackground。
     *
     * @param recyclerView 宿主 RecyclerView
     * @param viewHolder   完成的 ViewHolder
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        listener.resetBackground(viewHolder);
    }
}
