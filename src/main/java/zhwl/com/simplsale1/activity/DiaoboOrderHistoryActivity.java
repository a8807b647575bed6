/*
 * Shows a paged list of stock-transfer orders, filtered by outgoing warehouse and by date range.
 * At startup it requests the warehouse list through GetDepotListEx, which fills a spinner adapter
 * and a parallel bean list, and it opens the filter dialog at once. Confirming the dialog turns
 * the chosen dates into request strings and starts a refresh; the refresh resets the page counter
 * and calls GetDeployApplyList, while each load-more raises the page and appends the new rows.
 * Tapping an order opens a detail screen, and if that screen returns an isRefresh flag the list
 * reloads.
 */
package zhwl.com.simplsale1.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import app.config.PrintConfig;
import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.adapter.DiaoboOrderHistoryAdapter;
import zhwl.com.simplsale1.bean.OrderBean;
import zhwl.com.simplsale1.bean.WareHouseBean;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;

//调拨历史记录
public class DiaoboOrderHistoryActivity extends BaseActivity {

    /**
     * Taken from the launching intent in initView.
     */
    public String customerCNO;
    public XRefreshView xRefreshView;
    public DiaoboOrderHistoryAdapter mAdapter;
    public RecyclerView mRecyclerView;
    /**
     * One-based page number sent as iPageNum. onRefresh resets it to 1 and each load-more adds
     * one. parseOrderList reads it to tell a first page from an appended one.
     */
    public int iPageNum=1;
    public SharedPreferences sp_customer;
    public LinearLayout ll_title_back;
    public TextView tv_title;
    public LinearLayout ll_title_right;
    public TextView tv_title_right;
    public AlertDialog dialog_choise_time;
    public Calendar calendar;
    public TimePickerView pvTime;
    public TextView et_start_time;
    public TextView et_end_time;
    public ArrayAdapter arrayAdapter;
    public Spinner sp;
    //可用的仓库
    public List<WareHouseBean> canUseHouseList=new ArrayList<>();
    /**
     * The four preset range buttons. They are created again each time showSetTimeDialog runs and
     * stay null until the dialog first opens.
     */
    public Button[] buttons;
    /**
     * Index of the preset button last pressed, or -1 before any press. The handlers only ever set
     * it to 0 to 3.
     */
    public int index=-1;
    //调出仓库
    public WareHouseBean wareHouseBeanOut;
    //历史订单列表
    public List<OrderBean> orderBeanList=new ArrayList<>();
    /**
     * Filter bounds in the "/Date(ms+0800)/" text form built by setTime. They stay null until the
     * dialog is confirmed once.
     */
    public String startTime;
    public String endTime;
    public String hand_man="all";
    public SharedPreferences sp_setting;
    public String default_store_name;
    public String default_store_id;


    @Override
    public int getContentView() {
        return R.layout.activity_diaobo_goods_history;
    }

    @Override
    public void initView() {
        ll_title_back = (LinearLayout) findViewById(R.id.ll_title_back);
        ll_title_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("调拨记录");
        ll_title_right = (LinearLayout) findViewById(R.id.ll_title_right);
        ll_title_right.setVisibility(View.VISIBLE);
        tv_title_right = (TextView) findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("筛选");

        // May be null if the caller did not supply the extra.
        customerCNO = getIntent().getStringExtra("customerCNO");
        sp_customer = getSharedPreferences("customer_info", Context.MODE_PRIVATE);
        mAdapter = new DiaoboOrderHistoryAdapter(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is attached before any data arrives, so rows show as soon as parseOrderList
        // adds them and notifies.
        mRecyclerView.setHasFixedSize(true);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(true);
        // These are public fields of the refresh view set directly. Auto load-more fires
        // onLoadMore when the list reaches its end.
        xRefreshView.silenceLoadMore = true;
        xRefreshView.isHideFooter = true;
        xRefreshView.isPinnedTime = true;

        xRefreshView.setOnRecyclerViewScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Clears any "no more data" footer left by an earlier empty page, so a fresh list
                // does not start with it.
                if (mAdapter.isShowNoMoring()) {
                    mAdapter.setShowNoMoreEnable(false);
                }
                // Re-enables load-more, which parseOrderList switched off when it hit an empty
                // page.
                xRefreshView.setLoadComplete(false);
                // The page must be reset and the adapter cleared before the request, because
                // parseOrderList only appends rows and uses iPageNum == 1 to stop the pull-down
                // indicator.
                iPageNum=1;
                mAdapter.clear();
                getOrderList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                xRefreshView.setLoadComplete(false);
                // iPageNum stays raised even if the request fails, so the next load-more asks for
                // the page after it.
                iPageNum++;
                getOrderList();
            }

        });

    }

    @Override
    public void initData() {
        //获取默认仓库信息
        sp_setting = getSharedPreferences("settings", MODE_PRIVATE);
        // The fallback values apply when no setting has been saved under these keys.
        default_store_name = sp_setting.getString("default_ck_name", "主仓库");
        default_store_id = sp_setting.getString("default_ck_id", "CK-1");

        // Created before getHouseList, so parseJSon has an adapter to add names to. The spinner in
        // the filter dialog attaches to this same adapter.
        arrayAdapter=new ArrayAdapter(this, android.R.layout.simple_list_item_1);

        //获取仓库信息
        getHouseList();

        // The house request is asynchronous, so the dialog can open with an empty spinner that
        // fills in when parseJSon calls notifyDataSetChanged.
        showSetTimeDialog();
    }

    //获取仓库列表
    private void getHouseList(){
        // getHouseList is only called from initData, so this list and arrayAdapter both start
        // empty and stay index-aligned.
        canUseHouseList.clear();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strDepId", PrintConfig.defaultPrinterModel);
            jsonObject.put("iQueryType", 0);
            jsonObject.put("strCondition", "");
            jsonObject.put("iDelFlag", 0);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper=new HttpHelper(this);
            // Only a successful response is parsed. After a failure the spinner stays empty, no
            // warehouse can be chosen, and getOrderList keeps stopping at the warehouse check.
            httpHelper.postToServer(jsonObject.toString(), "GetDepotListEx", new HttpResultListener() {
                @Override
                public void success(String response) {
                    parseJSon(response);
                }

                @Override
                public void fail(String response) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取订单列表
    private void getOrderList() {
        if(StringUtils.isEmpty(customerCNO)){
            String cCustNo = sp_customer.getString("cCNo","");
        }

        // Without a chosen outgoing warehouse the method shows a toast and returns before building
        // or sending any request.
        if(wareHouseBeanOut==null){
            ToastUtil.showToast(this,"请选择调出仓库");
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();

            // Filters by the cId of the warehouse picked in the spinner. The incoming-warehouse
            // filter and the free-text condition are sent empty.
            jsonObject.put("strOutDepotNo", wareHouseBeanOut.getCId());
            jsonObject.put("strInDepotNo", "");
            // Either bound is null until setTime has run once. JSONObject.put with a null value
            // removes the key rather than storing it.
            jsonObject.put("strStartDt",startTime);
            jsonObject.put("strEndDt", endTime);
            jsonObject.put("iOrderStatus", -1);// 订单状态
            jsonObject.put("iQueryType", 0);// 查询方式
            jsonObject.put("strCondition", "");
            // Fixed page size of 15 rows. For example, iPageNum 3 requests the third block of 15
            // orders.
            jsonObject.put("iPerPageRow", 15);
            jsonObject.put("iPageNum", iPageNum);
            jsonObject.put("iSortType", 1);
            jsonObject.put("strCompToken", PrintUtils2.userName);
            jsonObject.put("strToken", "");
            HttpHelper httpHelper=new HttpHelper(this);
            httpHelper.postToServer(jsonObject.toString(), "GetDeployApplyList", new HttpResultListener() {
                @Override
                public void success(String response) {
                    parseOrderList(response);
                }

                @Override
                public void fail(String response) {
                    // On failure the method only stops the pull-down indicator. The page counter
                    // is not rolled back.
                    xRefreshView.stopRefresh();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListener() {
        tv_title_right.setOnClickListener(this);
        ll_title_back.setOnClickListener(this);

        // Opens the detail screen with request code 3210, which is the code onActivityResult
        // checks for the refresh flag.
        mAdapter.setOnItemClickListener(new DiaoboOrderHistoryAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(OrderBean orderBean) {
               Intent intent=new Intent(DiaoboOrderHistoryActivity.this,DiaoboOrderInfoActivity.class);
               // The putExtra call requires OrderBean to be Serializable or Parcelable, so the
               // detail screen receives its own copy through the intent.
               intent.putExtra("order_info",orderBean);//订单信息
               startActivityForResult(intent,3210);
            }
        });

    }

    @Override
    public void onViewClick(View view) {
        // Handles the two title clicks registered in initListener. The filter text reopens the
        // dialog, and each opening builds a new dialog.
        switch (view.getId()){
            case R.id.ll_title_back:
               finish();
                break;
            case R.id.tv_title_right:
                showSetTimeDialog();
                break;
        }
    }

    //解析仓库数据
    private void parseJSon(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optJSONArray returns null when the key is missing or is not an array. The loop
            // condition checks for null, so such a response adds nothing and only triggers the
            // notify below.
            JSONArray jsonArray = jsonObject.optJSONArray("jsonDepots");
            for(int i=0;jsonArray != null && i<jsonArray.length();i++){
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                WareHouseBean wareHouseBean=new WareHouseBean();
                wareHouseBean.setCId(jsonObject1.optString("cId"));
                wareHouseBean.setCName(jsonObject1.optString("cName"));
                wareHouseBean.setCPinYin(jsonObject1.optString("cPinYin"));
                wareHouseBean.setCDepId(jsonObject1.optString("cDepId"));
                wareHouseBean.setCDepName(jsonObject1.optString("cDepName"));
                wareHouseBean.setCAddr(jsonObject1.optString("cAddr"));
                wareHouseBean.setCAlias(jsonObject1.optString("cAlias"));
                wareHouseBean.setCNote(jsonObject1.optString("cNote"));
                wareHouseBean.setIDelFlag(jsonObject1.optInt("iDelFlag"));
                wareHouseBean.setIISSale(jsonObject1.optInt("iISSale"));
                wareHouseBean.setIIsReturn(jsonObject1.optInt("iIsReturn"));
                wareHouseBean.setIIsPublic(jsonObject1.optInt("iIsPublic"));

                // The name and the bean are appended at the same step, which keeps spinner
                // position i matched to canUseHouseList.get(i). onItemSelected relies on this
                // match.
                arrayAdapter.add(wareHouseBean.getCName());
                canUseHouseList.add(wareHouseBean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
     // This runs outside the try block, so rows added before a parse error still appear in the
     // spinner.
     arrayAdapter.notifyDataSetChanged();
    }

    //解析订单数据
    private void parseOrderList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("jsonOrders");
            // An empty page is treated as the end of the list: further load-more is disabled and
            // the no-more footer is shown. On the first page this also means no results, and
            // the pull-down refresh is stopped.
            if(jsonArray == null || jsonArray.length()==0){//如果到了最后一页,则直接显示暂无更多数据了
                ToastUtil.showToast(this,"没有更多数据了");
                // The pull-down indicator only runs for a page-1 request, so only that case stops
                // it. Load-more is instead marked complete, which stops further automatic paging
                // until the next refresh.
                if (iPageNum == 1) {
                    xRefreshView.stopRefresh();
                }
                xRefreshView.setLoadComplete(true);
                mAdapter.setShowNoMoreEnable(true);
                mAdapter.showNoMore();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Every entry in the array becomes one OrderBean. Missing string fields come back as
            // empty strings and missing ints as 0, because the opt getters are used.
            for(int i=0;i<jsonArray.length();i++){

                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                OrderBean orderBean=new OrderBean();

                orderBean.setcNo(jsonObject1.optString("cNo"));//订单号
                orderBean.setcOrderDt(jsonObject1.optString("cOrderDt"));//日期
                orderBean.setcCustNo(jsonObject1.optString("cCustNo"));//客户号
                orderBean.setcMkUserNo(jsonObject1.optString("cMkUserNo"));//制单人员编号
                orderBean.setcMkUserName(jsonObject1.optString("cMkUserName"));//制单人员名
                orderBean.setcOutDepotNo(jsonObject1.optString("cOutDepotNo"));//调出仓库编号
                orderBean.setcOutDepotName(jsonObject1.optString("cOutDepotName"));//调出仓库名称
                orderBean.setcInDepotNo(jsonObject1.optString("cInDepotNo"));//调入仓库编号
                orderBean.setcInDepotName(jsonObject1.optString("cInDepotName"));//调入仓库名称
                orderBean.setcVerifyNo(jsonObject1.optString("cVerifyNo"));//流程审核人员编号
                orderBean.setcVerifyName(jsonObject1.optString("cVerifyName"));//流程审核人员名称
                orderBean.setcVerifyDt(jsonObject1.optString("cVerifyDt"));//流程审核时间
                orderBean.setcOrderStatus(jsonObject1.optString("cOrderStatus"));//订单状态
                orderBean.setcTotalNum(jsonObject1.optInt("cTotalNum"));// 订单商品总数
                orderBean.setcCallNum(jsonObject1.optInt("cCallNum"));// 呼叫次数

                // Appends to the rows already in the adapter. onRefresh clears the adapter first,
                // so page 1 starts from an empty list.
                mAdapter.add(orderBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This also runs after a JSON error. Page 1 scrolls back to the top and re-enables
        // load-more; later pages only end the load-more indicator.
        if (iPageNum == 1) {
            xRefreshView.stopRefresh();
            mRecyclerView.scrollToPosition(0);
            xRefreshView.setLoadComplete(false);
        } else {
            xRefreshView.stopLoadMore(true);
        }

        mAdapter.notifyDataSetChanged();
    }

    //显示设置时间对话框
    private void showSetTimeDialog() {
        // Each call inflates a new view and rebinds the fields et_start_time, et_end_time, sp and
        // buttons to it. The shared arrayAdapter is reused, so warehouse names carry over.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        @SuppressLint("InflateParams")
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_diaobo_choise_time,null);
        builder.setView(view);
        dialog_choise_time = builder.create();
        dialog_choise_time.show();
        //关闭按钮
        ImageView iv_close=(ImageView)view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_choise_time.dismiss();
            }
        });
        //开始时间
        et_start_time=(TextView)view.findViewById(R.id.et_start_time);
        //结束时间
        et_end_time=(TextView)view.findViewById(R.id.et_end_time);
        // Both fields start with the same yyyy-MM-dd value, so confirming without changes queries
        // a single day.
        et_start_time.setText(StringUtils.getFormatTime("yyyy-MM-dd"));
        et_end_time.setText(StringUtils.getFormatTime("yyyy-MM-dd"));
        //开始时间选择
        et_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state marks which field the picker will fill. Argument 0 targets
                // the start field and 1 the end field.
                et_start_time.setSelected(true);
                et_end_time.setSelected(false);
                showTimeDialg(0);
            }
        });
        //结束时间
        et_end_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_start_time.setSelected(false);
                et_end_time.setSelected(true);
                showTimeDialg(1);

            }
        });


        //spinner
        sp = (Spinner)view.findViewById(R.id.sp);
        sp.setAdapter(arrayAdapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Uses the spinner position as an index into canUseHouseList, which holds because
                // parseJSon fills both in the same order.
                wareHouseBeanOut=canUseHouseList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        TextView tv_sure=(TextView)view.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These locals hide the fields of the same name. setTime writes the fields through
                // this.
                String startTime=et_start_time.getText().toString().trim();
                String endTime=et_end_time.getText().toString().trim();

                if(StringUtils.isEmpty(startTime)||StringUtils.isEmpty(endTime)){
                    ToastUtil.showToast(DiaoboOrderHistoryActivity.this,"请设置起止时间!");
                    return;
                }

                // Both texts are parsed as whole days and compared. For example, a start after the
                // end shows a toast, and the dialog stays open.
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
                long stime=0;
                long etime=0;
                try {
                    stime=simpleDateFormat.parse(startTime).getTime();
                    etime=simpleDateFormat.parse(endTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(etime<stime){
                    ToastUtil.showToast(DiaoboOrderHistoryActivity.this,"开始时间不能大于结束时间!");
                    return;
                }
                // Stores the request bounds, empties the list and starts a refresh. The refresh
                // runs onRefresh, which calls getOrderList with the new bounds, and then the
                // dialog closes.
                setTime(startTime,endTime);
                mAdapter.clear();
                xRefreshView.startRefresh();
                dialog_choise_time.dismiss();

            }
        });
        //按钮
        Button btn_week=(Button)view.findViewById(R.id.btn_week);
        Button btn_month_one=(Button)view.findViewById(R.id.btn_month_one);
        Button btn_month_three=(Button)view.findViewById(R.id.btn_month_three);
        Button btn_half_year=(Button)view.findViewById(R.id.btn_half_year);
        // The array is rebuilt with each dialog so that selectButton and changeButtonUnSelect act
        // on the buttons currently shown.
        buttons=new Button[4];
        buttons[0]=btn_week;
        buttons[1]=btn_month_one;
        buttons[2]=btn_month_three;
        buttons[3]=btn_half_year;

        btn_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=0;
                selectButton(index);
            }
        });
        btn_month_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=1;
                selectButton(index);
            }
        });
        btn_month_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=2;
                selectButton(index);
            }
        });
        btn_half_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index=3;
                selectButton(index);
            }
        });
    }

    //选择某个按钮
    private void selectButton(int index){
        // The guard covers calls made before the dialog has ever been shown.
        if(buttons==null||buttons.length==0){
            return;
        }
        for(int i=0;i<buttons.length;i++){
            // Only the pressed button is selected; the other three are cleared.
            if(i==index){
                buttons[i].setSelected(true);
            }else{
                buttons[i].setSelected(false);
            }
        }
        // The start is found by stepping back from now. Index 0 goes back 7 days, 1 goes back one
        // month, 2 three months and 3 six months, and the end is always today. For example, index
        // 2 sets the start to the same day of the month three months back.
        Calendar calendar=Calendar.getInstance();
        Date date  =null;
        if(index==0){
            calendar.add(Calendar.DATE, -7);
            date = calendar.getTime();
        }else if(index==1){
            calendar.add(Calendar.MONTH,-1);
            date = calendar.getTime();
        }else if(index==2){
            calendar.add(Calendar.MONTH,-3);
            date = calendar.getTime();
        }else if(index==3){
            calendar.add(Calendar.MONTH,-6);
            date = calendar.getTime();
        }
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");

        et_start_time.setText(sdf.format(date));
        et_end_time.setText(sdf.format(new Date()));
    }



    //根据起止时间生成请求参数
    private void setTime(String startTime,String endTime){
        // Both texts are read as midnight of their day in the device's default time zone.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = simpleDateFormat.parse(startTime);
            Date date1 = simpleDateFormat.parse(endTime);

            long time = date.getTime();
            long time1 = date1.getTime();
            // The millisecond value is wrapped in "/Date(...)/" with a "+0800" suffix. For
            // example, a start that parses to S ms becomes "/Date(S+0800)/".
            this.startTime="/Date("+time+"+0800)/";
            //额外加一天
            this.endTime="/Date("+(time1+24*60*60*1000)+"+0800)/";

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    //弹出时间修改器
    private void showTimeDialg(final int index_time) {
        //系统时间，之后的系统时间不可选择
        calendar = Calendar.getInstance();
        // The current year, month and day set the limits of the picker below. The month is raised
        // by 1 here and lowered by 1 again when endDate is set.
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH) + 1;
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR);
        int minute = calendar.get(Calendar.MINUTE);
        //这个可以设置日期弹窗时默认显示的日期
        Calendar selectedDate = Calendar.getInstance();
        // 控制时间范围
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so the range begins on January 1 four years before the
        // current year. For example, in year Y the earliest date that can be picked is Y-4, month
        // 0, day 1.
        startDate.set(yearNow - 4, 0,
                1);//起始时间（startDate）控制在(现在时间 - 4年,1月1日)
        // The range ends today, so future dates cannot be chosen.
        endDate.set(yearNow, monthNow -
                1, dayNow);//终止时间（endDate）控制在（系统现在年月日，设置为今天，表示不能选择以后时间）
        //时间选择器
        pvTime =
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String s = sdf.format(date);
                        // index_time chooses the target field: 0 writes the start field and any
                        // other value writes the end field.
                        if(index_time==0){
                            et_start_time.setText(s);
                        }else{
                            et_end_time.setText(s);
                        }
                        pvTime.dismiss();
                        // A hand-picked date no longer matches a preset range, so every preset
                        // button is cleared.
                        changeButtonUnSelect();
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})//年月日
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setCancelColor(R.color.main_color)
                        .setSubmitColor(Color.RED)
                        .isCyclic(false)//是否循环滚动
                        .setDate(selectedDate)//默认显示的日期
                        .setRangDate(startDate, endDate)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒的标签
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(true)//是否显示为对话框样式
                        .build();
        pvTime.show();
        //弹出时间修改器后设置显示在页面最下
        Dialog mDialog = pvTime.getDialog();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

    }

    //切换所有按钮到非选中状态
    private void changeButtonUnSelect() {
        // Does nothing before the filter dialog has created the buttons.
        if(buttons==null||buttons.length==0)return;
        for(int i=0;i<buttons.length;i++){
            buttons[i].setSelected(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the detail screen closes without setting a result intent, so nothing
        // is reloaded.
        if(data==null){
            return;
        }
        if(requestCode==3210){
            //如果判断是否刷新  刷新则重新刷新列表
            if(data.getBooleanExtra("isRefresh",false)){
                xRefreshView.startRefresh();
            }
        }
    }
}
