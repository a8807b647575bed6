/*
 * Shows a searchable, letter-indexed picker dialog for goods categories or units, chosen by the
 * title string passed in, and hands the picked name and number back through ChangeText. onCreate
 * builds the views, then initData posts a list request. Its success callback parses the reply,
 * writes it through BaseDataDao and reads it back into map. filledData then rebuilds
 * SourceDateList, which is sorted by pinyin and shown by the adapter. Categories and units can be
 * added. Rename and delete requests go to the category endpoints and reload the category list.
 */
package zhwl.com.simplsale1.view.sortlistview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.config.PrintUtils2;
import app.net.HttpHelper;
import app.net.HttpResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.db.BaseDataDao;
import zhwl.com.simplsale1.dialog.MyAlertDialog;
import zhwl.com.simplsale1.utils.StringUtils;
import zhwl.com.simplsale1.utils.ToastUtil;
import zhwl.com.simplsale1.utils.Utils;

//商品类别选择
public class SortListViewMain extends Dialog {

	public BaseDataDao baseDataDao;
	public Context context;
	public TextView dialog;
	public SortAdapter adapter;
	public ClearEditText mClearEditText;
	public TextView title;
	public TextView fanhui;
	public String titleStr;
	/**
	 * Receives the picked row's name (the text before the first ':') and its number.
	 */
	public ChangeText changeText;
	public TextView tv_wu;
	public EditText edit_name;
	public EditText note;
	public View view;

	/**
	 * 汉字转换成拼音的类
	 */
	public CharacterParser characterParser;
	/**
	 * Rows backing the list. filledData clears and refills it from map, so it holds only entries
	 * built from map.
	 */
	public List<SortModel> SourceDateList;

	/**
	 * Maps row number to display name. For categories, dealData writes names as name:path, which
	 * is why selection, rename and delete split names on ':'.
	 */
	public HashMap<String, String> map = new HashMap<String, String>();

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	public PinyinComparator pinyinComparator;
	public SideBar sideBar;
	public ImageView addNew;
	public ListView sortListView;
	 public ProgressDialog progressDialog;
	 public PrintUtils2 baseApp;
	 /**
	  * Text the handler shows when it gets message 1, so it must be set before that message is
	  * sent.
	  */
	 public String progressMsg = "";
	    public String newAddName = "";
	    // 一定返回给用户一个最末级别的类
	    public List<SortModel> finalList = new ArrayList<SortModel>();

	/**
	 * intent is the title text. It also picks which list loads and which add form the + icon
	 * opens. tochangeText receives the selection.
	 */
	public SortListViewMain(Context context, int theme, String intent,ChangeText tochangeText) {
		super(context, theme);
		this.context = context;
		this.titleStr = intent;
		this.changeText = tochangeText;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sortlistview);
		baseDataDao = new BaseDataDao(context);
		initViews();
	}

	private void initViews() {
		baseApp = new PrintUtils2();
		progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();
		tv_wu= (TextView) findViewById(R.id.tv_wu);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		fanhui = (TextView) findViewById(R.id.fanhui);
		title = (TextView) findViewById(R.id.title);
		addNew = (ImageView) findViewById(R.id.addNew);
		addNew.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The exact category title opens the category form. Any title containing 单位 opens
				// the unit form, so both unit titles share it.
				if (titleStr.equals("商品类别")){
					showAddNewKindDialog();
				}
				else if(titleStr.contains("单位")){
					showAddNewUnitDialog();
				}
			}
		});
		sideBar.setTextView(dialog);
		title.setText(titleStr);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				String[] change=((SortModel) adapter.getItem(position)).getName().split(":"); 
				changeText.changeTxt(change[0], ((SortModel) adapter.getItem(position)).getNo());
				dismiss();
			}
		});

		// map is still empty here, so the adapter starts with no rows. The load callbacks later
		// refill this same list and call notifyDataSetChanged.
		SourceDateList = new ArrayList<>();

		// 根据a-z进行排序源数据
		filledData();
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(context, SourceDateList);
		sortListView.setAdapter(adapter);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			// Runs on every keystroke. Each change re-filters from the full SourceDateList, not
			// from the previous result.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Keeps the soft keyboard hidden when the picker opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Only the category title calls showImage and loads type 1. Both unit titles load type 2,
		// and only 商品大单位 reveals tv_wu. Any other title loads nothing, so the list stays empty.
		if (titleStr.equals("商品类别")) {
			adapter.showImage();
			initData(1);//类别
		} else if (titleStr.equals("商品单位")) {
			initData(2);//单位
		} else if (titleStr.equals("商品大单位")){
			tv_wu.setVisibility(View.VISIBLE);
			initData(2);//单位
		} 
		
		tv_wu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Returns an empty name and an empty number to the caller, then closes the picker.
				changeText.changeTxt("", "");
				dismiss();
			}
		});

		// These row buttons are wired for every title, but both actions use the category
		// endpoints.
		adapter.setOnItemButtonClickListener(new SortAdapter.OnItemButtonClickListener() {
			
			@Override
			public void onItemDeleteButtonClick(View v, SortModel item) {
				showDeleteDialg(item);
			}
			
			@Override
			public void onItemChangeButtonClick(View v, SortModel item) {
				showChangeDialog(item);
			}
		});
	}
	
	/**
	 * These fields are shared by the add-category, add-unit and rename dialogs. Each open
	 * overwrites them, so the add callbacks dismiss whichever dialog was opened last.
	 */
	public EditText et_add_new_kind;
	public EditText et_add_new_note;

	public TextView tv_sure;

	public AlertDialog dialog_add_new_kind;

	/**
	 * 显示添加新类别
	 */
	private void showAddNewKindDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_kind, null);
		builder.setView(inflate);

		dialog_add_new_kind = builder.create();
		dialog_add_new_kind.show();

		ImageView cancel = (ImageView) inflate.findViewById(R.id.iv_search_close);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_add_new_kind.dismiss();
			}
		});
		
		et_add_new_kind = (EditText) inflate.findViewById(R.id.et_add_new_kind);
		Utils.showSoftInput(et_add_new_kind);
		et_add_new_note = (EditText) inflate.findViewById(R.id.et_add_new_note);
		
		tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Both values are trimmed. addNewKind rejects an empty name before any request is
				// sent.
				String name= et_add_new_kind.getText().toString().trim();
				String note=et_add_new_note.getText().toString().trim();
				addNewKind(name,note);
			}
		});
	}
	
	/**
	 * 显示添加新单位
	 */
	private void showAddNewUnitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_unit, null);
		builder.setView(inflate);

		dialog_add_new_kind = builder.create();
		dialog_add_new_kind.show();

		ImageView cancel = (ImageView) inflate.findViewById(R.id.iv_search_close);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_add_new_kind.dismiss();
			}
		});
		
		et_add_new_kind = (EditText) inflate.findViewById(R.id.et_add_new_kind);
		Utils.showSoftInput(et_add_new_kind);
		et_add_new_note = (EditText) inflate.findViewById(R.id.et_add_new_note);
		
		tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				String name= et_add_new_kind.getText().toString().trim();
				String note=et_add_new_note.getText().toString().trim();
				addNewUnit(name,note);
			}
		});
	}

	/**
	 * Reuses the add-category layout with a rename title, prefilled with the row's name before
	 * ':'. The form closes before the request is sent.
	 */
	private void showChangeDialog(final SortModel sortModel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_kind, null);
		builder.setView(inflate);

		dialog_add_new_kind = builder.create();
		dialog_add_new_kind.show();

		ImageView cancel = (ImageView) inflate.findViewById(R.id.iv_search_close);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_add_new_kind.dismiss();
			}
		});
		TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
		tv_title.setText("修改类别名称");
		et_add_new_kind = (EditText) inflate.findViewById(R.id.et_add_new_kind);
		Utils.showSoftInput(et_add_new_kind);
		et_add_new_kind.setText(sortModel.getName().split(":")[0]);
		et_add_new_note = (EditText) inflate.findViewById(R.id.et_add_new_note);
		
		tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog_add_new_kind.dismiss();
				String name = et_add_new_kind.getText().toString().trim();
				changeKind(sortModel, name);
			}
		});
	}

	/**
	 * Shows the row's bare name with the cancel button hidden. onSure closes the prompt first and
	 * then sends the delete.
	 */
	private void showDeleteDialg(final SortModel sortModel) {
		final MyAlertDialog myAlertDialog = new MyAlertDialog(context);
		myAlertDialog.show();
		myAlertDialog.setTitle("提示");
		myAlertDialog.setMessageTextHtml(sortModel.getName().split(":")[0]);
		myAlertDialog.hideCancle();
		myAlertDialog.setMyOnClickListener(new MyAlertDialog.OnMyClickListener() {

			@Override
			public void onSure(View e) {
				myAlertDialog.dismiss();
				deleteKind(sortModel);
			}

			@Override
			public void onCancle(View e) {
				
			}
		});
	}
	/**
	 * Message 1 shows the spinner with progressMsg; any other value dismisses it. Going through
	 * this Handler runs the change on the looper of the thread that built the dialog, whichever
	 * thread sends the message.
	 */
	public Handler progressHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				progressDialog.setMessage(progressMsg);
				progressDialog.show();
			} else {
				progressDialog.dismiss();
			}
		}
	};

	/**
     * 为listView填充数据
     *
     */
	private void initData(int i) {
        // A value of 1 loads categories from GetCategoryList; any other value loads units from
        // GetUnitList. Both send the stored company token and an empty strToken. On failure, both
        // hide the spinner and show a toast.
        if (i == 1) {
            finalList.clear();
            // 获取类别信息
            try {
                progressMsg = "正在加载...";
                progressHandler.sendEmptyMessage(1);
                JSONObject json = new JSONObject();
                json.put("strCompToken", PrintUtils2.userName);
                json.put("strToken", "");
                new HttpHelper(context).postToServer(json.toString(), "GetCategoryList", new HttpResultListener() {

					@Override
					public void success(String data) {
						parseJsonKind(data);
					}

					@Override
					public void fail(String errMsg) {
						
						progressHandler.sendEmptyMessage(0);
						ToastUtil.showToast(context, "加载失败，请重试");
					}
				});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else{
            // 获取单位信息
            progressMsg = "正在加载...";
            progressHandler.sendEmptyMessage(1);
            try {
                JSONObject json = new JSONObject();
                json.put("strCompToken", PrintUtils2.userName);
                json.put("strToken", "");
                new HttpHelper(context).postToServer(json.toString(), "GetUnitList", new HttpResultListener() {

					@Override
					public void success(String data) {
						parseJsonUnit(data);
					}
					
					@Override
					public void fail(String errMsg) {

						progressHandler.sendEmptyMessage(0);
						ToastUtil.showToast(context, "加载失败，请重试");
					}
				});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 解析json数据
     *
     * @param data
     */
    private void parseJsonKind(String data) {
        // The spinner is dismissed first, so it is already hidden if parsing throws. An empty
        // array returns early and leaves the current rows untouched.
        progressDialog.dismiss();
        try {
            JSONObject jsonObj = new JSONObject(data);
            JSONArray ja = jsonObj.getJSONArray("jsonCategories");
            if(ja.length() ==0){
                ToastUtil.showToast(context, "没有类别信息，请添加");
                progressDialog.dismiss();
                return;
            }
            // Builds one SortModel per server row. dealData then reduces the rows to leaves with
            // path suffixes before they are stored.
            List<SortModel> list = new ArrayList<SortModel>();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject obj = ja.optJSONObject(i);
                SortModel sortModel = new SortModel();
                sortModel.setName(obj.optString("cCName"));
                sortModel.setNo(obj.optString("cCNo"));
                sortModel.setcParentNo(obj.optString("cParentNo"));
                list.add(sortModel);
            }
            JSONArray jsr = dealData(list);
            baseDataDao.writeLBxx(jsr);

            // map is rebuilt from what BaseDataDao reads back, not from the reply, so the shown
            // rows are whatever the store returns after the write.
            map.clear();
            final Map<String, String> m1 = baseDataDao.readLBxx();
            Iterator<Entry<String, String>> iters = m1.entrySet().iterator();
            while (iters.hasNext()) {
                Entry<String, String> entry = iters.next();
                String mapKey = entry.getKey();
                String mapvalue = entry.getValue();
                // 存入map
                map.put(mapKey, mapvalue);
            }
            // The order matters: the adapter displays SourceDateList, which must be rebuilt from
            // map and sorted before the adapter is notified.
            filledData();
            Collections.sort(SourceDateList, pinyinComparator);
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json数据
     *
     * @param data
     */
    private void parseJsonUnit(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            JSONArray ja = jsonObj.getJSONArray("jsonUnits");
            if (ja.length() == 0) {
                ToastUtil.showToast(context, "没有找到单位信息，请添加");
                progressDialog.dismiss();
                return;
            }
            // Unit rows are stored as received, with no leaf reduction and no path suffix.
            baseDataDao.writeDWxx(ja);
            map.clear();
            final Map<String, String> m1 = baseDataDao.readDWxx();
            Iterator<Entry<String, String>> iters = m1.entrySet().iterator();
            while (iters.hasNext()) {
                Entry<String, String> entry = iters.next();
                String mapKey = entry.getKey();
                String mapvalue = entry.getValue();
                // 存入map
                map.put(mapKey, mapvalue);
            }
            filledData();
            Collections.sort(SourceDateList, pinyinComparator);
            adapter.notifyDataSetChanged();
            progressDialog.dismiss();
        } catch (JSONException e) {
        	e.printStackTrace();
        }
    }
    /**
     * A single row counts as a leaf directly, because getParent ignores lists of one. Each leaf is
     * written with cCName as name:path, e.g. name Apple with path Food/Fruit becomes
     * 'Apple:Food/Fruit'.
     */
    private JSONArray dealData(List<SortModel> list) {
        if (list.size() == 1) {
            finalList.addAll(list);
        } else {
            getParent(list);
        }
        JSONArray j = new JSONArray();
        for (int i = 0; i < finalList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("cCName", finalList.get(i).getName() + ":" + finalList.get(i).getParentStr());
                obj.put("cCNo", finalList.get(i).getNo());
                obj.put("cParentNo", finalList.get(i).getcParentNo());
                j.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return j;
    }

    /**
     * 判断哪些是末级
     *
     * @param list
     */
    private void getParent(List<SortModel> list) {
        // 得到一级集合，判断包含在其中的数据是否是末级
        if (list.size() <= 1) {
            return;
        }
        // Each pass checks every row for later rows whose cParentNo equals its number. Matches get
        // a path and are collected for the next pass. A row with no later child is a leaf and goes
        // into finalList. The recursion then works one level deeper, on the children only.
        List<SortModel> listfinal = new ArrayList<SortModel>();
        SortModel model;
        for (int i = 0; i < list.size();) {
            model = list.get(i++);
            List<SortModel> listTmp = new ArrayList<SortModel>();
            Boolean isLeaf = false;
            SortModel tmpModel;
            // The scan starts after the current row, so a child is found only when it appears
            // after its parent.
            for (int j = i; j < list.size(); j++) {
                tmpModel = list.get(j);
                if (tmpModel.getcParentNo().equals(model.getNo())) {
                    // The path grows by one ancestor per level. Parent path 'Food' plus parent
                    // name 'Fruit' gives the child 'Food/Fruit'. An empty parent path gives just
                    // the parent's name.
                    String parentP = model.getParentStr();
                    if (!StringUtils.isEmpty(parentP)) {
                        StringBuilder str = new StringBuilder(parentP).append("/");
                        str.append(model.getName());
                        parentP = str.toString();
                        tmpModel.setParentStr(parentP);
                    } else {
                        tmpModel.setParentStr(model.getName());
                    }
                    listTmp.add(tmpModel);
                    isLeaf = true;
                }
            }
            // 如果有下级list就不添加到finalList
            if (isLeaf) {
                listfinal.addAll(listTmp);
            } else {
                // Trace for A(no 1), B(no 2, parent 1), C(no 3, parent 1): this pass adds B and C
                // to finalList. The recursive pass on [B, C] offers them again, and this check
                // stops them being added twice.
                if (!finalList.contains(model)) {
                    finalList.add(model);
                }
            }
        }
        // The recursion stops once fewer than two children remain.
        if (listfinal.size() <= 1) {
            return;
        }
        getParent(listfinal);
    }
	
	

	/**
	 * 添加新类别
	 * @param name 类别名称
	 */
	private void addNewKind(final String name,String note) {
		if(StringUtils.isEmpty(name)){
			ToastUtil.showToast(context, "请填写类别名称");
			return;
		}
		JSONObject json = new JSONObject();
		JSONObject jsonGdsCate = new JSONObject();
		try {
			jsonGdsCate.put("cName", name);
			// An empty cParentNo creates the category with no parent.
			jsonGdsCate.put("cParentNo", "");
			jsonGdsCate.put("cNote", note);
			json.put("jsonGdsCate", jsonGdsCate);
			json.put("strCompToken", PrintUtils2.userName);
			json.put("strToken", "");
			new HttpHelper(context).postToServer(json.toString(), "AddGdsCategory2",new HttpResultListener() {
				@Override
				public void success(String data) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						String strId = jsonObject.optString("strId");
						// A non-empty strId means success. The dialog closes and the bare name (no
						// ':path') goes into map under that id, so the list updates without a
						// reload. Otherwise the form stays open for another try.
						if(!StringUtils.isEmpty(strId)){
							dialog_add_new_kind.dismiss();
							ToastUtil.showToast(context, "添加成功");
							// 将新添加的类别添加到列表中
							map.put(strId, name);
							filledData();
							Collections.sort(SourceDateList,
									pinyinComparator);
							adapter.notifyDataSetChanged();
						}else{
							ToastUtil.showToast(context, "添加失败，请重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void fail(String errMsg) {
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加新单位
	 * @param name 单位名称
	 */
	private void addNewUnit(final String name,String note) {
		if(StringUtils.isEmpty(name)){
			ToastUtil.showToast(context, "请填写类别名称");
			return;
		}
		JSONObject json = new JSONObject();
		JSONObject jsonGdsUnit = new JSONObject();
		try {
			jsonGdsUnit.put("cUName", name);
			jsonGdsUnit.put("cNote", note);
			json.put("jsonGdsUnit", jsonGdsUnit);
			json.put("strCompToken", PrintUtils2.userName);
			json.put("strToken", "");
			// Same flow as addNewKind, but it posts cUName to AddGdsUnit and adds the new unit to
			// map locally on success.
			new HttpHelper(context).postToServer(json.toString(), "AddGdsUnit",new HttpResultListener() {
				@Override
				public void success(String data) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						String strId = jsonObject.optString("strId");
						if(!StringUtils.isEmpty(strId)){
							dialog_add_new_kind.dismiss();
							ToastUtil.showToast(context, "添加成功");
							// 将新添加的单位添加到列表中
							map.put(strId, name);
							filledData();
							Collections.sort(SourceDateList,
									pinyinComparator);
							adapter.notifyDataSetChanged();
						}else{
							ToastUtil.showToast(context, "添加失败，请重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void fail(String errMsg) {
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	
	//请求修改类别名称
	private void changeKind(final SortModel model,final String name){
			JSONObject jsonGdsCateG = new JSONObject();
			JSONObject jsonData = new JSONObject();
			try {
				// Posts to the same AddGdsCategory2 endpoint as add, with cId set to the row's
				// number. Success reloads the whole category list through initData(1).
				jsonGdsCateG.put("cId", model.getNo());
				jsonGdsCateG.put("cName", name);
				jsonData.put("jsonGdsCate", jsonGdsCateG);
				jsonData.put("strCompToken", PrintUtils2.userName);
				jsonData.put("strToken", "");
				new HttpHelper(context).postToServer(jsonData.toString(), "AddGdsCategory2",
						new HttpResultListener() {
							@Override
							public void success(String data) {
								initData(1);
								ToastUtil.showToast(context, "修改成功");
							}
							
							@Override
							public void fail(String errMsg) {
								
							}
						});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
	}
	//删除类别
	private void deleteKind(final SortModel model){
		JSONObject json = new JSONObject();
		try {
			// Sends the row number as strID. Success reloads categories through initData(1).
			json.put("strID", model.getNo());
			json.put("strCompToken", PrintUtils2.userName);
			json.put("strToken", "");
			new HttpHelper(context).postToServer(json.toString(), "DeleteGoodsCategory", new HttpResultListener() {
				
				@Override
				public void success(String data) {
					initData(1);
					ToastUtil.showToast(context, "删除成功");
				}
				
				@Override
				public void fail(String errMsg) {
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 为ListView填充数据
	 */
	private void filledData() {
		// Rebuilds the rows from map every time, so any change must reach map before this runs.
		SourceDateList.clear();
		Iterator<Entry<String, String>> iters = map.entrySet().iterator();
		while (iters.hasNext()) {
			Entry<String, String> entry = iters.next();
			String mapKey = entry.getKey();
			String mapvalue = entry.getValue();
			
			SortModel sortModel = new SortModel();

			sortModel.setName(mapvalue);
			sortModel.setNo(mapKey);
			
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(mapvalue);
			// Rows whose pinyin comes out empty are skipped and never shown.
			if (pinyin.length() == 0) {// 如果名字为空的话，不添加进去
				continue;
			}
			// The index letter is the first pinyin character, upper-cased. Anything outside A–Z,
			// such as a leading digit, is filed under '#'. For example, pinyin 'pingguo' gives
			// 'P'.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			SourceDateList.add(sortModel);
		}
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<>();

		// An empty query reuses SourceDateList itself, so the sort below also re-sorts the source
		// list in place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// A row matches when the query appears anywhere in its name or its pinyin starts
				// with the query. Both tests are case-sensitive.
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr)) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

}
