/*
 * Event with a public int typeCode that subscribers compare to decide which list to reload.
 */
package cn.com.torvivex.rlinfoplatform.eventbus;

/**
 * 列表刷新事件，typeCode区分要刷新的列表（5001：我的办事列表）
 */
public class RefreshListEvent {

    public int typeCode;

    public RefreshListEvent(int typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public String toString() {
        return "RefreshListEvent{" +
                "typeCode=" + typeCode +
                '}';
    }
}
