/*
 * Pushes batches of strings to a Redis list on one background thread, connecting lazily on the
 * first upload and reconnecting after any failure. upload queues a task that opens and
 * authenticates the connection if needed, checks it with a ping, and hands the batch to push,
 * which pipelines the writes and sends them in one sync. close and destroy queue their teardown on
 * the same executor, so after construction the connection and pipeline are only touched from that
 * thread. A registered listener is told each time a sync completes.
 */
package cn.seldenor.ezcx.client.apublic.utils.mileageutil;

import android.content.Context;
import android.text.TextUtils;

import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.utils.LogUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.Pipeline;
import redis.clients.jedis.exceptions.JedisException;

public class RedisManager {
    private Context context;
    private String mRedisHost;
    private int mRedisPort;
    private String mRedisAuth;
    private int mRedisSelection;
    private String mRedisKey;
    private OnSyncSuccessListener listener;

    public RedisManager(Context context,
                        String host, int port,
                        String auth, int selection,
                        String key) {
        this.context = context.getApplicationContext();
        this.mRedisHost = host;
        this.mRedisPort = port;
        this.mRedisAuth = auth;
        this.mRedisSelection = selection;
        this.mRedisKey = key;
    }


    /**
     * A null list is ignored; an empty list still goes through connect and ping, then syncs an
     * empty pipeline and reports success.
     */
    public void upload(final List<String> datas) {
        if (datas != null) {
            // The executor is created lazily, and created again if destroy has cleared it.
            if (mScheduledExecutorService == null) {
                mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            }
            mScheduledExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // With an empty host no connection is attempted and nothing from this batch is
                    // written.
                    if (mJedis == null && !TextUtils.isEmpty(mRedisHost)) {
                        Jedis jedis = new Jedis(mRedisHost, mRedisPort);
                        try {
                            jedis.auth(mRedisAuth);
                            jedis.select(mRedisSelection);
                            mJedis = jedis;
                        } catch (JedisException e) {
                            LogUtil.error("REDIS_EXCEPTION_" + mRedisKey, e);
                            jedis.close();
                        }
                    }
                    if (mJedis != null) {
                        try {
                            // A stale connection is closed instead of written to; close queues its
                            // task behind this one on the same thread, so the next upload
                            // reconnects.
                            if (mJedis.isConnected() && PONG.equals(mJedis.ping())) {
                                push(datas);
                            } else {
                                close();
                            }
                        } catch (JedisException e) {
                            LogUtil.error("REDIS_EXCEPTION_" + mRedisKey, e);
                            close();
                        }
                    }
                }
            });
        }
    }

    /**
     * Queues an RPUSH plus an EXPIRE of 172800 seconds (48 hours) for each item, so the key's
     * lifetime restarts with every write, then sends all of them with one sync.
     */
    private void push(List<String> datas) {
        try {
            if (mPipeline == null) {
                mPipeline = mJedis.pipelined();
            }
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            }
            // The log buffer is reused across calls and cleared first; within one call it
            // accumulates, so each saved log entry holds every item appended so far.
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append("\n上传时间：").append(ExitIntentFactory.formatTime(System.currentTimeMillis(), null));
            int s = datas.size();
            for (int i = 0; i < s; i++) {
                mPipeline.rpush(mRedisKey, datas.get(i));
                mPipeline.expire(mRedisKey, 172800);
                stringBuilder.append("\n数据：").append(datas.get(i));
                LogUtil.saveLog("Redis_" + mRedisKey, stringBuilder.toString(), true);
            }
            // The listener and the success log run only when sync returns without throwing.
            mPipeline.sync();
            if (listener != null) {
                listener.onSuccess();
            }
            LogUtil.log("REDIS_DATA", "sync success");
            LogUtil.saveLog("Redis_" + mRedisKey, "\nsync success\n", true);
        } catch (Exception e) {
            LogUtil.error("REDIS_EXCEPTION_" + mRedisKey, e);
            close();
        }
    }

    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * Does nothing before the first upload because no executor exists yet; otherwise the teardown
     * runs after any upload already queued.
     */
    public void close() {
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (mJedis != null) {
                        // The pipeline belongs to the connection, so it is dropped with it and
                        // recreated by the next push.
                        mPipeline = null;
                        try {
                            mJedis.close();
                        } catch (Exception e) {
                            LogUtil.error("REDIS_EXCEPTION_" + mRedisKey, e);
                        } finally {
                            mJedis = null;
                        }
                    }
                }
            });
        }
    }

    private Jedis mJedis;
    private Pipeline mPipeline;

    /**
     * shutdown still lets queued tasks finish, including the close just queued, but accepts no new
     * ones; a later upload builds a fresh executor.
     */
    public void destroy() {
        close();
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService = null;
        }
    }

    private final String PONG = "PONG";
    private StringBuilder stringBuilder;

    /**
     * The listener is called on the executor thread, not on the thread that called upload.
     */
    public void setOnSyncSuccessListener(OnSyncSuccessListener listener) {
        this.listener = listener;
    }

    public interface OnSyncSuccessListener {
        void onSuccess();
    }
}
