/*
 * Shows a two-step report sheet for one program. In step one, each of four reason buttons sends
 * the program id, name, report type and a fixed reason string through ListDataSource. A reply
 * whose results.ret is "200" shows its msg as a toast and dismisses; any other reply reaching
 * loadString swaps to step two, whose success button, like cancel, just dismisses. Every dismissal
 * resets the layout to step one, so one instance can be shown again.
 */
package com.ixtalor.qingkcloud.general.commonview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.general.datasource.ListDataSource;
import com.ixtalor.qingkcloud.general.callback.ResultCallback;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.GsonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.ToaskShow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class ReportDialog extends Dialog implements View.OnClickListener {
    private final static String TAG = "ReportDialog";
    private Context     mContext;
    private LayoutInflater inflater;
    /**
     * These fields are package-private rather than private so that ReportDialog_ViewBinding, in
     * the same package, can assign them directly during ButterKnife binding.
     */
    @BindView(R.id.report_cancel)
    TextView     reportCancel;
    @BindView(R.id.report_reseason_ad)
    TextView     reportReseasonAd;
    @BindView(R.id.report_reseason_law)
    TextView     reportReseasonLaw;
    @BindView(R.id.report_reseason_yellow)
    TextView     reportReseasonYellow;
    @BindView(R.id.report_reseason_unreal)
    TextView     reportReseasonUnreal;
    @BindView(R.id.report_success)
    TextView     reportSuccess;
    @BindView(R.id.repot_step_one)
    RelativeLayout      repotStepOne;
    @BindView(R.id.report_step_two)
    LinearLayout      reportStepTwo;
    /**
     * These three values are sent unchanged in the report request and are read only when a reason
     * is tapped. Constructors that do not take them leave them null until the matching setter
     * runs.
     */
    private  String      programId;
    private  String      reportType;
    private  String      programName;


    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public ReportDialog(Context context) {
        super(context);
        this.mContext = context;
        this.inflater =LayoutInflater.from(context);
        initView();
    }

    public ReportDialog(Context context, String programId,String programName,String reportType) {
        super(context);
        this.mContext = context;
        this.inflater =LayoutInflater.from(context);
        this.programId = programId;
        this.programName = programName;
        this.reportType = reportType;
        initView();
    }

    public ReportDialog(Context context, int themeResId,String programId,String programName,String reportType) {
        super(context, themeResId);
        this.mContext = context;
        this.inflater =LayoutInflater.from(context);
        this.programId = programId;
        this.programName = programName;
        this.reportType = reportType;
        initView();
    }

    protected ReportDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        this.inflater =LayoutInflater.from(context);
        initView();
    }

    /**
     * The content view must be set before ButterKnife.bind, because binding looks the views up in
     * the dialog's window. Listeners are attached after binding, since the fields are null until
     * then.
     */
    private void initView(){

        PrintLog.printDebug(TAG,"初始化布局文件");
        setContentView(inflater.inflate(R.layout.replor_layout, null));
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        reportCancel.setOnClickListener(this);
        reportReseasonAd.setOnClickListener(this);
        reportReseasonLaw.setOnClickListener(this);
        reportReseasonYellow.setOnClickListener(this);
        reportReseasonUnreal.setOnClickListener(this);
        reportSuccess.setOnClickListener(this);
        // Resets to step one on every dismissal, whether from a button, a "200" reply, the back
        // key or a touch outside, so the next show starts at the reasons.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                reportStepTwo.setVisibility(View.GONE);
                repotStepOne.setVisibility(View.VISIBLE);
            }
        });

    }
    @Override
    public void onClick(View view) {
        // The four reason ids each map to one fixed reason string, while cancel and success share
        // the dismiss branch. Any other clicked id is ignored.
        switch (view.getId()){
            case R.id.report_reseason_ad:
                reportToNet("广告信息");
                break;
            case R.id.report_reseason_law:
                reportToNet("违法信息");
                break;
            case R.id.report_reseason_yellow:
                reportToNet("淫秽色情");
                break;
            case R.id.report_reseason_unreal:
                reportToNet("不实信息");
                break;
            case R.id.report_cancel:
            case R.id.report_success:
                this.dismiss();
                break;
        }
    }

    private void reportToNet(String reportContent) {
        PrintLog.printDebug(TAG,"programId:"+programId+" ===reportContent= :"+reportContent);
        PrintLog.printDebug(TAG,"reportType:"+reportType+" ===programName= :"+programName);

        // In the request map, model and method select the common report action. Program fields not
        // yet set go in as null values, which HashMap accepts.
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", "common");
        map.put("method", "report");
        map.put("programId", programId);
        map.put("reportContent", reportContent);
        map.put("reportType", reportType);
        map.put("programName", programName);
        new ListDataSource<>(mContext).load(map, new ResultCallback() {
            // Only loadString reacts to the result. The other three callbacks are empty, so a
            // systemError call leaves the dialog on whatever step it shows.
            @Override
            public void loadList(List l) {

            }

            @Override
            public void systemError(Request request, String errorMessage, Exception e) {

            }

            @Override
            public void retLoad(String s) {

            }

            @Override
            public void loadString(String s) {
                PrintLog.printDebug(TAG,"返回举报结果==="+s);
                // The reply is read as nested JSON: results is taken first, then msg and ret
                // inside it. msg has its quotes stripped for the toast, and ret is compared as
                // text against "200".
                String results = GsonUtils.getNoteJsonString(s,"results");
                String msg =  CommonUtils.removeQuotes(GsonUtils.getNoteJsonString(results,"msg"));
                String ret = GsonUtils.getNoteJsonString(results,"ret");
                if("200".equals(ret)){
                    ToaskShow.showToast(mContext,msg,0);
                    dismiss();
                }else{
                    repotStepOne.setVisibility(View.GONE);
                    reportStepTwo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
