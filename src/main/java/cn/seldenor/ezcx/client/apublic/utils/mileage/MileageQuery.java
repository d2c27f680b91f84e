/*
 * Queries the distance travelled and the recorded trace for a car between a start time and an end
 * time, and reports both to an OnMileageInfoListener. Both queries need a terminal id first. While
 * terminalId is 0, each query calls checkTerminal, which looks the terminal up, stores the
 * returned id and then re-enters the same query. Start and end times are kept in fields and
 * persisted through GreenDaoManager under carNo, so setCarNo must be called before the time
 * setters or the stored-time getters. All results arrive asynchronously in listener callbacks on
 * trackClient, and failures are shown as toasts.
 */
package cn.seldenor.ezcx.client.apublic.utils.mileage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.seldenor.ezcx.client.apublic.database.GreenDaoManager;
import cn.seldenor.ezcx.client.apublic.keepliving.ExitIntentFactory;
import cn.seldenor.ezcx.client.apublic.keepliving.SimpleOnTrackListener;
import cn.seldenor.ezcx.client.apublic.utils.ToastSingleUtil;
import cn.seldenor.ezcx.client.apublic.utils.mileageutil.OnMileageInfoListener;

import com.amap.api.maps.model.LatLng;
import com.amap.api.track.j.a.f_2;
import com.amap.api.track.j.b.e_2;
import com.amap.api.track.j.b.i_2;

import java.util.ArrayList;
import java.util.List;

public class MileageQuery {
    private Context context;
    private com.amap.api.track.a_2 trackClient;
    /**
     * 0 means the id has not been looked up yet; queryMileage and queryTrace treat it as the cue
     * to call checkTerminal.
     */
    private long terminalId;//终端id
    private long startTime;//开始时间
    private long endTime;//结束时间
    private String carNo;
    private StringBuilder logBuilder = new StringBuilder();
    private OnMileageInfoListener mileageListener;

    public MileageQuery(Context context) {
        this.context = context;
        trackClient = new com.amap.api.track.a_2(this.context.getApplicationContext());

    }

    /*查询里程（单位米）*/
    public void queryMileage() {
        //terminalId不存在时再次调用查询终端信息接口
        if (terminalId == 0) {
            checkTerminal(1);
        } else {
            // A zero start time is refilled from storage once; if storage also yields 0, the query
            // is dropped without notice.
            if (startTime == 0) startTime = getStoredStartTime();
            if (startTime == 0) return;//开始时间为0不调用查询里程接口
            // The mileage range always ends at the current moment. This local shadows the endTime
            // field, which the mileage query never reads.
            long endTime = System.currentTimeMillis();
            com.amap.api.track.j.b.b_2 request = new com.amap.api.track.j.b.b_2
                    (5016L,
                            terminalId,
                            startTime,
                            endTime,
                            -1L,
                            1,
                            1,
                            500);
            // logBuilder is cleared before each request and again in each callback, so it only
            // ever holds the latest entry.
            logBuilder.delete(0, logBuilder.length());
            logBuilder.append("\n***********开始请求***************")
                    .append("\nTerminalId = ").append(terminalId)
                    .append("\n时间：").append(ExitIntentFactory.formatTime(startTime, null))
                    .append(" -- ").append(ExitIntentFactory.formatTime(System.currentTimeMillis(), null));


            //调用查询里程接口
            trackClient.a(request, new SimpleOnTrackListener() {
                @Override
                public void a(com.amap.api.track.j.b.c_2 response) {
                    //里程返回成功
                    if (response.d()) {
                        //里程返回的是double类型
                        double meters = response.e();
                        // The listener is optional, and the callback still logs the meters when
                        // none is set. The double is narrowed to float, e.g. 12345.6 arrives as
                        // 12345.6f.
                        if (mileageListener != null) {
                            mileageListener.onMileageChanged((float) meters);
                        }
                        logBuilder.delete(0, logBuilder.length());
                        logBuilder.append("\n--------------回调--------------")
                                .append("\nmeters = ").append(meters);

                    } else {
                        // The toast appends response.c() to the failure text; no listener method
                        // is called on failure.
                        Toast.makeText(context.getApplicationContext(), "查询里程失败，" + response.c(), Toast.LENGTH_SHORT).show();

                    }

                }
            });

        }


    }

    //获取存储的开始时间
    public long getStoredStartTime() {
        // Reads the value setStartTime persisted under the current carNo; the queries treat a 0
        // result as no start time.
        return GreenDaoManager.getInstance(context).getPassengerUpTime(carNo);
    }

   /*查询轨迹*/

    public void queryTrace() {
        //terminalId不存在时再次调用查询终端信息接口
        if (terminalId == 0) {
            checkTerminal(2);
        } else {
            // If either time is 0, both are reloaded from storage, even one that was already set:
            // with startTime 1000 and endTime 0, startTime is also replaced by the stored start
            // time.
            if (startTime == 0 || endTime == 0) {//开始时间、结束时间为0不调用查询轨迹接口
                startTime = getStoredStartTime();
                endTime = getStoredEndTime();
            }
            // If a time is still missing after the reload, the trace query is skipped without
            // notice.
            if (startTime == 0 || endTime == 0) return;
            // Unlike queryMileage, the trace range ends at the stored endTime, not at the current
            // time.
            com.amap.api.track.j.b.d_2 request = new com.amap.api.track.j.b.d_2
                    (5016L,
                            terminalId,
                            startTime,
                            endTime,
                            1,
                            1,
                            500,
                            0,
                            1,
                            1000,
                            "");

            logBuilder.delete(0, logBuilder.length());
            logBuilder.append("\n***********开始请求轨迹***************")
                    .append("\nTerminalId = ").append(terminalId)
                    .append("\n时间：").append(ExitIntentFactory.formatTime(startTime, null))
                    .append(" -- ").append(ExitIntentFactory.formatTime(endTime, null));

            //调用查询轨迹接口
            trackClient.a(request, new SimpleOnTrackListener() {
                @Override
                public void a(e_2 response) {
                    logBuilder.delete(0, logBuilder.length());
                    logBuilder.append("\n--------------回调--------------");
                    if (response.d()) {
                        logBuilder.append("\n查询成功");
                        com.amap.api.track.j.a.c_2 queryTrack = response.e();
                        List<LatLng> mListLatlng = new ArrayList<>();
                        ArrayList<f_2> arrayList = queryTrack.c();
                        // Each point's a() and b() go into LatLng as latitude then longitude,
                        // keeping the order in which they were returned.
                        for (int i = 0, size = arrayList.size(); i < size; i++) {
                            LatLng latlng = new LatLng(arrayList.get(i).a(), arrayList.get(i).b());
                            mListLatlng.add(latlng);
                        }

                        // onMileageChanged receives the trace's b() value before onTraceFinished
                        // receives the point list, so listeners see the distance first.
                        if (mileageListener != null) {
                            mileageListener.onMileageChanged((float) queryTrack.b());
                            mileageListener.onTraceFinished(mListLatlng);
                        }
                        logBuilder.append("\nmeters = ").append(queryTrack.b())
                                .append("\nsize = " + arrayList.size())
                                .append("\ncount = " + queryTrack.a());
                    } else {
                        // Unlike the mileage failure toast, this one does not include a message
                        // from the response.
                        ToastSingleUtil.showShort(context.getApplicationContext(), "查询失败");
                    }

                }
            });

        }
    }

    //设置里程监听
    public void setMileageInfoListener(OnMileageInfoListener mileageListener) {
        this.mileageListener = mileageListener;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        // Persisted under the current carNo, so setting carNo afterwards makes later reads use a
        // different key.
        GreenDaoManager.getInstance(context).setPassengerUpTime(carNo, startTime);

    }

    public String getTerminalName() {
        return "0";
    }


    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setEndTime(long arriveDestination) {
        endTime = arriveDestination;
        // Stored like the start time, keyed by carNo, and read back by getStoredEndTime.
        GreenDaoManager.getInstance(context).setArriveDestinationTime(carNo, arriveDestination);

    }

    public final String getFallbackTerminalName() {
        return "0";
    }


    public long getStoredEndTime() {
        return GreenDaoManager.getInstance(context).getArriveDestinationTime(carNo);
    }

    public void checkTerminal(int type) {
        // The name comes from getTerminalName, with getFallbackTerminalName as the backup; if both
        // are empty, the lookup is aborted.
        String carNo = getTerminalName();
        if (TextUtils.isEmpty(carNo)) {
            carNo = getFallbackTerminalName();
        }
        if (TextUtils.isEmpty(carNo)) return;
        // The lookup also needs a start time, loaded from storage if unset; without one nothing is
        // requested and the pending query is dropped.
        if (startTime == 0) startTime = getStoredStartTime();
        if (startTime == 0) return;

        com.amap.api.track.j.b.h_2 request = new com.amap.api.track.j.b.h_2(5016L,
                carNo);
        //调用查询终端接口
        trackClient.a(request, new SimpleOnTrackListener() {
            @Override
            public void a(i_2 response) {
                //校验是否成功
                if (response.d()) {
                    //校验terminal是否已存在，若存在直接使用返回的terminalId
                    if (response.f()) {
                        // With terminalId now set, the re-entered query gets past its terminalId
                        // check. Type 1 resumes queryMileage and any other value resumes
                        // queryTrace.
                        terminalId = response.e();
                        if (type == 1) {
                            queryMileage();
                        } else {
                            queryTrace();
                        }
                    } else {
                        // When response.d() is false, nothing is shown or retried; only the
                        // unknown-terminal case shows a toast.
                        Toast.makeText(context.getApplicationContext(), "Terminal不存在", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

}
