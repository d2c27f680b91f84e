/*
 * A greenDAO entity that stores, for each order, the times at which it reached three steps:
 * arrival at the origin, the passenger getting in, and arrival at the destination. Each step's
 * time stays 0 until that step happens, so a zero field means the step has not been reached yet.
 * DaoMaster creates and drops its table through OrderInfoDao.
 */
package cn.seldenor.ezcx.client.apublic.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The times (epoch milliseconds, 0 when not yet reached) at which an order reached its steps.
 */
@Entity
public class OrderInfo {
    /**
     * A null id on insert lets the database assign the key.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * The order the times belong to.
     */
    private String uniqueKey;

    private long arriveOriginTime;

    private long passengerUpTime;

    private long arriveDestinationTime;

    /**
     * Sets every column, which is the form greenDAO uses when it reads a row.
     */
    public OrderInfo(Long id, String uniqueKey, long arriveOriginTime, long passengerUpTime, long arriveDestinationTime) {
        this.id = id;
        this.uniqueKey = uniqueKey;
        this.arriveOriginTime = arriveOriginTime;
        this.passengerUpTime = passengerUpTime;
        this.arriveDestinationTime = arriveDestinationTime;
    }

    /**
     * Starts with every time at 0, which means no step has been reached yet.
     */
    public OrderInfo() {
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

    public long getArriveOriginTime() {
        return arriveOriginTime;
    }

    public void setArriveOriginTime(long arriveOriginTime) {
        this.arriveOriginTime = arriveOriginTime;
    }

    public long getPassengerUpTime() {
        return passengerUpTime;
    }

    public void setPassengerUpTime(long passengerUpTime) {
        this.passengerUpTime = passengerUpTime;
    }

    public long getArriveDestinationTime() {
        return arriveDestinationTime;
    }

    public void setArriveDestinationTime(long arriveDestinationTime) {
        this.arriveDestinationTime = arriveDestinationTime;
    }
}
