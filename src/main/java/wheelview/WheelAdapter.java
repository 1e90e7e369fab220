package wheelview;

/**
 * Items of a ScrollCompatWheelView: how many there are and what each one shows.
 */
public interface WheelAdapter {

    int getItemCount();

    Object getItem(int index);
}
