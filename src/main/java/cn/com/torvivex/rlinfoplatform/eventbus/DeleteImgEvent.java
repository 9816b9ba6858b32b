/*
 * Event carrying a single int index into the selected images; toString prints the index for
 * logging.
 */
package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 删除已选图片，position为图片在已选列表中的位置
 */
public class DeleteImgEvent {

    private int position;

    /**
     * The index is stored as given, with no range check.
     */
    public DeleteImgEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "DeleteImgEvent{" +
                "position=" + position +
                '}';
    }
}
