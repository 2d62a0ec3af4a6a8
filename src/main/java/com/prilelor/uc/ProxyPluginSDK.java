/*
 * Adapts the host framework's init, login, payment, role reporting and activity lifecycle calls to
 * the UC game SDK through one shared instance. Init first checks the network and offers a settings
 * dialog when offline, then configures the UC SDK and registers two event receivers. Their
 * callbacks verify logins against the framework server, report init, logout and exit-cancel
 * results through JyslSDK's result callback, and track orders. A payment first asks the server for
 * an order id and a pay type, then either passes the order to the UC SDK or shows a local channel
 * picker. initChannelSDK must run first, because it sets mActivity and the handler that the later
 * steps use.
 */
package com.prilelor.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.recharge.DcPayChannelInfo;
import com.obnetia.framework.recharge.DcPayChannelList;
import com.obnetia.framework.recharge.DcRechargeSelectActivity;
import com.obnetia.framework.util.DcHttpUtil;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.PlatformConfig;
import com.obnetia.framework.util.ToastUtil;
import com.obnetia.framework.util.checkOrderId;
import com.obnetia.openapi.JyslSDK;
import com.prilelor.uc.plugin.APNUtil;
import com.prilelor.uc.plugin.AccountInfo;
import com.prilelor.uc.plugin.ProxyPayPlugin;
import com.prilelor.uc.plugin.UCSdkConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {
	/**
	 * Created lazily on the first getInstance call and shared by every caller, including the event
	 * receivers.
	 */
	private static ProxyPluginSDK instance;
	/**
	 * Copied from PrileLorConfig after server login verification, and sent back in the logout
	 * result.
	 */
	private String mUid = "";
	private String mAccount = "";

	private String mToken = "";
	private Activity mActivity;
	private Handler handler;
	/**
	 * Holds the "openid" value from the login verification response, which SdkPay and the order
	 * request send as the account id.
	 */
	private String UcAccountId = "";

	/**
	 * Set when init sees the activity brought to the front again. Most lifecycle hooks then only
	 * log, and some return early.
	 */
	public boolean mRepeatCreate = false;

	public String TAG = ProxyPluginSDK.class.getSimpleName();

	private ProxyPluginSDK() {

	}

	public static ProxyPluginSDK getInstance() {
		if (null == instance) {
			instance = new ProxyPluginSDK();
		}
		return instance;
	}

	public void init() {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void initChannelSDK() {
		// Every later call that shows UI or calls the UC SDK uses this activity. While it is null,
		// login, logout, exit, payment and role submission do nothing.
		mActivity = JyslSDK.getInstance().getActivity();
		DcLogUtil.e("uc init start ");
		// 检测网络
		if (APNUtil.isNetworkAvailable(mActivity) == false) {
			// When offline, the dialog's settings button opens the system settings with request
			// code 0, and the exit button ends the process.
			AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					// Request code 0 is what onActivityResult watches for, so returning from the
					// settings runs checkNetwork again.
					mActivity.startActivityForResult(intent, 0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();
		} else {
			ucSdkInit();
		}
	}

	private void ucSdkInit() {
		// A missing appId falls back to "0", which gives gameId 0. A non-numeric value makes
		// Integer.valueOf throw NumberFormatException out of init.
		String gameId = PlatformConfig.getInstance().getData("appId", "0");
		UCSdkConfig.gameId = Integer.valueOf(gameId);
		DcLogUtil.e("gameId = " + UCSdkConfig.gameId);

		// The handler is created before the receivers are registered, because onInitSucc posts to
		// it when the init event arrives.
		handler = new Handler(Looper.getMainLooper());
		// receiver handles the init, login, logout and exit events, and payReceiver handles the
		// order events. onDestroy unregisters both.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
		UCGameSdk.defaultSdk().registerSDKEventReceiver(payReceiver);

		ParamInfo gameParamInfo = new ParamInfo();
		gameParamInfo.setGameId(UCSdkConfig.gameId);
		// An orientation of "0", or none set, selects landscape. Any other value selects portrait.
		if (PlatformConfig.getInstance().getData("orientation", "0")
				.equals("0")) {
			gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
		} else {

			gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
		}
		gameParamInfo.setEnablePayHistory(true);
		gameParamInfo.setEnableUserChange(true);
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("gameParams", gameParamInfo);

		// check pullup

		sdkParams.put("pullup_info", mActivity.getIntent().getDataString());

		try {
			// If the activity is missing, the exception is only printed, and the pending-order
			// check below still runs.
			UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
		checkOrderId.checkOderIdStatus();
		// 活动被重复拉起到前台时，标记并结束
		if ((JyslSDK.getInstance().getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			DcLogUtil.i("uc onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
			// The flag is set before finish() so that the lifecycle callbacks that follow can
			// recognise this instance.
			mRepeatCreate = true;
			// 退出
			JyslSDK.getInstance().getActivity().finish();

		}
	}

	/**
	 * The outcome comes back asynchronously through receiver events 4 (success) and 5 (failure),
	 * not from this call.
	 */
	public void login() {
		DcLogUtil.e("开始登陆");

		try {
			if (mActivity != null) {
				UCGameSdk.defaultSdk().login(mActivity, null);
			}
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	public void logout() {
		try {
			if (mActivity != null) {
				UCGameSdk.defaultSdk().logout(mActivity, null);
			}
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		}
	}

	/**
	 * When there is no uid or token, this starts a login and drops the payment, so the caller must
	 * pay again after logging in. Otherwise the server creates the order first.
	 */
	public void localpay(final DcPayParam param) {
		if ((PrileLorConfig.sUid == null) || TextUtils.isEmpty(PrileLorConfig.sToken)) {
			login();
		} else {
			String appId = PlatformConfig.getInstance().getData("appId", "");
			ProxyPayPlugin.payOrderId(mActivity, PrileLorConfig.sUid,
					UcAccountId, appId, param, new DcHttpUtil.SuccessCallback() {

						@Override
						public void onSuccess(JSONObject data) {
							try {
								// If the response has no orderId, an empty order id is set on the
								// param and used by every later step.
								String orderid = "";
								if (data.has("orderId")) {
									orderid = data.getString("orderId");
								}

								param.setOrderID(orderid);

								// The pay type decides the flow. Type 1 and any unlisted value,
								// for example 5, go to SdkPay. Type 2 shows the local channel
								// list, and type 3 does nothing.
								int payType = 1;// 默认
								if (data.has("payType")) {
									payType = data.getInt("payType");
								}
								String sign = data.optString("sign", "");
								DcLogUtil.e("uc payType = " + payType);

								switch (payType) {
								case 1:// 走sdk完整支付流程
									SdkPay(param, sign);
									break;

								case 2:// 走本地支付流程
									DcLogUtil.d(data.toString());
									ArrayList<DcPayChannelInfo> payList = new ArrayList<DcPayChannelInfo>();
									try {
										JSONArray payChannels;
										if (data.has("pay_type_info")) {
											payChannels = data
													.getJSONArray("pay_type_info");
										} else {
											payChannels = new JSONArray();
										}

										// This break leaves the switch, so with an empty or absent
										// channel list only the toast is shown.
										if (payChannels.length() == 0) {
											ToastUtil.showToast(mActivity, "获取支付渠道失败！");
											break;
										}
										// Each entry needs the string keys name, ico and pay. A
										// missing key throws JSONException, which is caught below,
										// so no list is stored and no dialog opens.
										for (int i = 0; i < payChannels
												.length(); i++) {
											JSONObject jsonObject = payChannels
													.getJSONObject(i);

											DcPayChannelInfo tempdata = new DcPayChannelInfo();
											tempdata.name = jsonObject
													.getString("name");
											tempdata.ico = jsonObject
													.getString("ico");
											tempdata.pay = jsonObject
													.getString("pay");
											payList.add(i, tempdata);
										}
										// The list is stored before the dialog is built, and the
										// param is set statically so the dialog can use it.
										DcPayChannelList.setServerPayList(
												payList, mActivity);
										// 初始化控件
										DcRechargeSelectActivity rechargeDlg = new DcRechargeSelectActivity(
												mActivity);
										DcRechargeSelectActivity
												.setDcPayParam(param);
										rechargeDlg.show();
									} catch (JSONException e) {
										DcLogUtil.d("PayChannels is null");
										e.printStackTrace();
									}
									break;

								case 3:// H5 充值

									break;

								default:
									SdkPay(param, sign);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFaile(String msg) {
							// A failed order request is only logged; the caller gets no result.
							DcLogUtil.e("uc orderId failed - Exception: " + msg);
						}
					});
		}
	}

	/**
	 * Same check as initChannelSDK, but it reads the activity from JyslSDK each time instead of
	 * using mActivity. onInitFailed calls this when the network is lost, and onActivityResult
	 * when the player comes back from the settings, so init runs again once the network is up.
	 */
	public void checkNetwork() {
		// 检测网络
		if (APNUtil.isNetworkAvailable(JyslSDK.getInstance().getActivity()) == false) {
			AlertDialog.Builder ab = new AlertDialog.Builder(JyslSDK.getInstance().getActivity());
			ab.setMessage("网络未连接,请设置网络");
			ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					JyslSDK.getInstance().getActivity()
							.startActivityForResult(intent, 0);
				}
			});
			ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			});
			ab.show();

		} else {
			ucSdkInit();
		}
	}

	/**
	 * Builds the UC payment request from the server-created order. callbackInfo joins the order id
	 * and appId with "|", so order "A1" and appId "123" give "A1|123".
	 */
	public void SdkPay(DcPayParam param, String sign) {

		DcLogUtil.e("uc sign = " + sign);
		String appId = PlatformConfig.getInstance().getData("appId", "");

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("callbackInfo", param.getOrderID() + "|"
				+ appId);
		paramMap.put("serverId", param.getServerId());// 服务器id
		paramMap.put("roleId", param.getRoleId());// 角色id
		paramMap.put("roleName", param.getRoleName());// 角色名
		// The price is sent in its plain string form, for example 6 becomes "6".
		paramMap.put("amount", "" + param.getPrice());
		paramMap.put("cpOrderId", param.getOrderID());// 游戏发行商订单id
		paramMap.put("accountId", UcAccountId);
		paramMap.put("signType", "MD5");

		SDKParams sdkParams = new SDKParams();
		Map<String, Object> map = new HashMap<String, Object>();

		map.putAll(paramMap);

		sdkParams.putAll(map);

		// The server-provided sign is added last. SdkPay computes no signature of its own.
		sdkParams.put("sign", sign);
		param.setPayType("UC");
		param.setCreteTime(System.currentTimeMillis());
		// The order is recorded before the UC call, so onResume and the pay-exit event can check
		// its state. It is recorded even when mActivity is null and the payment is skipped.
		checkOrderId.addOrderId(mActivity, param.getOrderID(), param);

		try {
			if (mActivity != null) {
				UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
			}

		} catch (Exception e) {
			e.printStackTrace();
			DcLogUtil.e("charge failed - Exception: " + e.toString() + "\n");
		}
	}

	/**
	 * A repeated activity is only logged here and does not return. Init is retried only for
	 * request code 0 while the framework is not yet initialized.
	 */
	public void onActivityResult(int requestCode, int resultcode, Intent data) {
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.i("onActivityResult is repeat activity!");
		}
		// 从网络设置返回后重新初始化
		if (requestCode == 0 && !PrileLorConfig.getInstance().isInit()) {
			checkNetwork();
		}
	}

	public void onStart() {
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.i("onStart is repeat activity!");
		}

	}

	public void onPause() {
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.d("AppActivity:onPause is repeat activity!");
		}
	}

	public void onResume() {
		// This runs before the repeat check, so pending orders are checked on every resume.
		checkOrderId.checkState();
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.i("onResume", "is repeat activity!");
			return;
		}
	}

	public void onNewIntent(Intent newIntent) {
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.i(TAG, "onNewIntent is repeat activity!");
			return;
		}
	}

	public void onStop() {
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.i(TAG, "onStop is repeat activity!");
			return;
		}
	}

	/**
	 * The receivers are unregistered whatever the repeat flag says, and any exception from that is
	 * ignored.
	 */
	public void onDestroy() {
		try {
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(payReceiver);
		} catch (Exception e) {
		}
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.i(TAG, "onDestroy is repeat activity!");
			return;
		}
	}

	public void onRestart() {
		if (mRepeatCreate) {
			// appactvity 被重复激活了
			DcLogUtil.i(TAG, "onRestart is repeat activity!");
			return;
		}
	}

	/**
	 * Always returns true, so the host treats back as handled. The UC exit dialog's outcome
	 * arrives later as event 15 or 16.
	 */
	public boolean onBackPressed() {

		try {
			if (mActivity != null) {
				UCGameSdk.defaultSdk().exit(mActivity, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	public void CheckUpdateStart() {
	}

	public void CheckUpdateFinish() {
	}

	public void ClickEnterGameButton() {
	}

	/**
	 * createRole, enterGame and roleUpLevel submit the same role snapshot. The type string appears
	 * only in the log.
	 */
	public void createRole() {
		submitExtendData("createRole");
	}

	public void enterGame() {
		submitExtendData("enterGame");
	}

	public void roleUpLevel() {
		submitExtendData("roleUpLevel");
	}

	/**
	 * Does nothing until PrileLorConfig.onEnterRoleInfo is set. A non-numeric create time skips both
	 * roleCTime and roleLevel, but zone and role data are still submitted.
	 */
	public void submitExtendData(String dataType) {

		DcRoleParam onEnterRoleInfo = PrileLorConfig.onEnterRoleInfo;
		try {
			if (onEnterRoleInfo != null) {
				SDKParams sdkParams = new SDKParams();
				sdkParams.put("roleId",
						PrileLorConfig.onEnterRoleInfo.getRoleId());
				sdkParams.put("roleName",
						PrileLorConfig.onEnterRoleInfo.getRoleName());
				sdkParams
						.put("zoneId", PrileLorConfig.onEnterRoleInfo.getServerId());
				sdkParams.put("zoneName",
						PrileLorConfig.onEnterRoleInfo.getServerName());

				try {
					sdkParams.put("roleCTime",
							Long.parseLong(PrileLorConfig.onEnterRoleInfo
									.getRoleCreateTime()));
					sdkParams.put("roleLevel",
							(long) PrileLorConfig.onEnterRoleInfo.getRoleLevel());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				submitExtendFunc(sdkParams, dataType);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The UC call runs on the UI thread. When mActivity is null, nothing is submitted or logged.
	 */
	public void submitExtendFunc(final SDKParams sdkParams, String dataType) {
		if (mActivity != null) {

			DcLogUtil.d(dataType + "uc:" + sdkParams.toString());
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						UCGameSdk.defaultSdk().submitRoleData(mActivity,
								sdkParams);
					} catch (AliNotInitException e) {
						e.printStackTrace();
					} catch (AliLackActivityException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	SDKEventReceiver receiver = new SDKEventReceiver() {

		// 初始化成功
		@Subscribe(event = 1)
		private void onInitSucc() {
			// Runs on the main looper. The init flag is set before result code 1 is sent, so the
			// host sees the framework as initialized when it gets the callback.
			handler.post(new Runnable() {

				@Override
				public void run() {
					JSONObject initInfo = new JSONObject();
					try {
						initInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
						initInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
						initInfo.put("channel_id",
								PrileLorConfig.JYSL_CHANNEL_ID);
						initInfo.put("game_pkg", PlatformConfig.getInstance()
								.getData("JYSL_GAME_PKG", ""));
						// With isInit set, onActivityResult stops retrying init.
						PrileLorConfig.getInstance().setIsInit(true);
						JyslSDK.getInstance().getResultCallback()
								.onResult(1, initInfo);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}

		// 初始化失败
		@Subscribe(event = 2)
		private void onInitFailed(String msg) {
			// Only a lost network is worth another try; online, init would fail again at once.
			if (APNUtil.isNetworkAvailable(JyslSDK.getInstance().getActivity()) == false) {
				ProxyPluginSDK.getInstance().checkNetwork();
			}
		}

		// 登录成功
		@Subscribe(event = 4)
		private void onLoginSucc(String sid) {
			// The sorted map keeps its keys in order, so cp_appid comes before cp_sid for the
			// verification request. A missing appId sends "0".
			String appId = PlatformConfig.getInstance().getData("appId", "0");
			SortedMap<String, String> loginParams = new TreeMap<String, String>();
			loginParams.put("cp_sid", sid);
			loginParams.put("cp_appid", appId);

			loginVerifyToken(loginParams);
		}

		// 登录失败
		@Subscribe(event = 5)
		private void onLoginFailed(String errMsg) {
			// Every login failure reopens login at once, so the player stays on the login screen
			// until login succeeds.
			login();
		}

		// 注销成功
		@Subscribe(event = 13)
		private void onLogoutSucc() {
			// Clears the stored sid and reports result 7 with the last uid and account. For game
			// type "h5", which is also the default, login opens again at once.
			AccountInfo.instance().setSid("");

			JSONObject js = new JSONObject();
			try {
				js.put("uid", mUid);
				js.put("account", mAccount);
				PrileLorConfig.getInstance().setIsLogin(false);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			JyslSDK.getInstance().getResultCallback()
					.onResult(7, js);
			if (PlatformConfig.getInstance().getData("Game_Type", "h5")
					.equals("h5")) {
				login();
			}
		}

		// 注销失败
		@Subscribe(event = 14)
		private void onLogoutFailed() {
			// A failed logout is handled exactly like a successful one.
			AccountInfo.instance().setSid("");

			JSONObject js = new JSONObject();
			try {
				js.put("uid", mUid);
				js.put("account", mAccount);
				PrileLorConfig.getInstance().setIsLogin(false);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			JyslSDK.getInstance().getResultCallback()
					.onResult(7, js);
			if (PlatformConfig.getInstance().getData("Game_Type", "h5")
					.equals("h5")) {
				login();
			}

		}

		// 退出游戏
		@Subscribe(event = 15)
		private void onExit(String msg) {
			// The activity is finished and cleared before the process is killed. The exit call
			// after that is reached only if the kill has not yet taken effect.
			if (mActivity != null) {
				mActivity.finish();
				mActivity = null;
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}

		// 取消退出
		@Subscribe(event = 16)
		private void onExitCanceled(String msg) {
			// A cancelled exit reports result 14 with null data only when no one is logged in. A
			// logged-in player gets no callback.
			if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sToken)) {
				JyslSDK.getInstance().getResultCallback()
						.onResult(14, null);
			}
		}

	};

	SDKEventReceiver payReceiver = new SDKEventReceiver() {


		// The order-created event is received but ignored.
		@Subscribe(event = 7)
		private void onCreateOrderSucc(final OrderInfo order) {

		}

		@Subscribe(event = 8)
		private void onPayUserExit(final OrderInfo orderInfo) {
			// The player leaving the payment screen triggers a recheck of pending orders before
			// the order is logged.
			checkOrderId.checkState();
			dumpOrderInfo(orderInfo);
		}
	};


	/**
	 * The fields are appended with no separator, for example 'orderId':'X''orderAmount':'6'. A
	 * null order logs nothing.
	 */
	private void dumpOrderInfo(OrderInfo orderInfo) {
		if (orderInfo != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
			sb.append(String.format("'orderAmount':'%s'",
					orderInfo.getOrderAmount()));// 订单金额
			sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));// 支付充值方式
			sb.append(String.format("'payWayName':'%s'",
					orderInfo.getPayWayName()));// 支付充值方式的描述

			DcLogUtil.i("uc callback orderInfo = " + sb);
		}
	}

	/**
	 * The framework server verifies the UC sid. Only on success are the local uid, account and
	 * openid filled in and the login flag set.
	 */
	public void loginVerifyToken(SortedMap<String, String> loginParams) {
		DcHttpUtil.authLogin(loginParams, new DcHttpUtil.SuccessCallback() {

			@Override
			public void onSuccess(JSONObject data) {
				try {
					if (data.has("data")) {
						JSONObject mDataObject = data.getJSONObject("data");
					}

					// uid and account are copied from PrileLorConfig, which the auth call fills.
					// UcAccountId comes from "openid" and is empty when that key is absent, and
					// later payments send that empty accountId.
					mUid = PrileLorConfig.sUid;
					mAccount = PrileLorConfig.sAccount;
					UcAccountId = data.optString("openid");
					PrileLorConfig.getInstance().setIsLogin(true);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFaile(String msg) {
				// A failed verification is only logged. The login flag stays unchanged and the
				// host gets no result.
				DcLogUtil.e("uc 登录失败");
			}
		});

	}

	/**
	 * Produces a 14-digit timestamp accurate to the second, so two calls within the same second
	 * return the same string.
	 */
	private String refreshOrderId() {
		return formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
	}

	/**
	 * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
	 * threads. The pattern is applied after construction with the Chinese locale.
	 */
	private String formatDate(long time, String pattern) {
		SimpleDateFormat dateformat = new SimpleDateFormat("",
				Locale.SIMPLIFIED_CHINESE);
		dateformat.applyPattern(pattern);
		return dateformat.format(time);
	}

}
