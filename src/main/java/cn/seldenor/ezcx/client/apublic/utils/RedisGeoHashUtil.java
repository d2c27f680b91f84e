/*
 * Sends location points to Redis from a background thread so callers never wait on the network.
 * geoAdd lazily creates a single-thread executor and, on it, opens one Jedis connection (auth,
 * then database select), pings it and writes a timestamp key plus a geo member. close and destroy
 * queue the teardown on the same executor, so it runs after any writes already queued; destroy
 * then shuts the executor down.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import android.text.TextUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisException;

/**
 * RedisGeoHash工具类
 */
public class RedisGeoHashUtil {
    private final String PONG = "PONG";  //redis返回成功标识
    /**
     * Only read or written inside tasks on the executor, so the connection is used by one thread
     * at a time.
     */
    private Jedis mJedis;
    private ScheduledExecutorService mScheduledExecutorService;
    private String mRedisHost;
    private int mRedisPort;
    private String mRedisAuth;
    private int mRedisSelection;

    private static volatile RedisGeoHashUtil mRedisGeoHashUtil = null;

    private RedisGeoHashUtil(String host, int port, String auth, int selection) {
        mRedisHost = host;
        mRedisPort = port;
        mRedisAuth = auth;
        mRedisSelection = selection;
    }

    /**
     * The arguments matter only on the first call; later calls get the existing instance with its
     * original settings.
     */
    public static RedisGeoHashUtil getInstance(String host, int port, String auth, int selection) {
        if (mRedisGeoHashUtil == null) {
            synchronized (RedisGeoHashUtil.class) {
                if (mRedisGeoHashUtil == null) {
                    mRedisGeoHashUtil = new RedisGeoHashUtil(host, port, auth, selection);
                }
            }
        }
        return mRedisGeoHashUtil;
    }

    /**
     * 设置定位点
     */
    public void geoAdd(final String key, final String timeKey, final double lng, final double lat, final String member) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(member)) {
            if (mScheduledExecutorService == null) {
                mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            }
            mScheduledExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // If auth or select throws, the socket is closed and mJedis stays null, so the
                    // next geoAdd tries again; with an empty host nothing is written.
                    if (mJedis == null && !TextUtils.isEmpty(mRedisHost)) {
                        Jedis jedis = new Jedis(mRedisHost, mRedisPort);
                        try {
                            jedis.auth(mRedisAuth);
                            jedis.select(mRedisSelection);
                            mJedis = jedis;
                        } catch (JedisException e) {
                            jedis.close();
                        }
                    }
                    if (mJedis != null) {
                        try {
                            // Each write is preceded by a ping round trip; a failed check drops
                            // this point and queues close(), which runs after this task.
                            if (mJedis.isConnected() && PONG.equals(mJedis.ping())) {
                                //设置最后上传定位时间，10秒过期
                                mJedis.setex(timeKey, 10, Long.toString(System.currentTimeMillis() / 1000));
                                //设置定位
                                mJedis.geoadd(key, lng, lat, member);
                            } else {
                                close();
                            }
                        } catch (JedisException e) {
                            close();
                        }
                    }
                }
            });
        }
    }

    /**
     * 关闭连接
     */
    public void close() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (mJedis != null) {
                        try {
                            mJedis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Cleared in finally so the next geoAdd reconnects even if closing
                            // threw.
                            mJedis = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * 销毁对象
     */
    public void destroy() {
        // close() is queued before shutdown(), and shutdown still runs queued tasks, so the
        // teardown completes; a later geoAdd creates a new executor.
        close();
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
    }
}
