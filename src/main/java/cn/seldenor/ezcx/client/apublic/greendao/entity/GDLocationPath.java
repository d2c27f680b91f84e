package cn.seldenor.ezcx.client.apublic.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The distance measured so far for one order.
 */
@Entity
public class GDLocationPath {
    @Id(autoincrement = true)
    private Long id;

    /**
     * The order (trip) the distance belongs to.
     */
    private String uniqueKey;

    private float distance;

    /**
     * When the distance was last written, in epoch milliseconds.
     */
    private long time;

    public GDLocationPath(Long id, String uniqueKey, float distance, long time) {
        this.id = id;
        this.uniqueKey = uniqueKey;
        this.distance = distance;
        this.time = time;
    }

    public GDLocationPath() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
