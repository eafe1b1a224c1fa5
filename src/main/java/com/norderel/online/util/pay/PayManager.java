/*
 * Drives one payment from password entry to confirmation. A password dialog collects the password
 * and sends an encrypted Pay/pay request, and the server reply either ends the payment at once or
 * hands a UnionPay transaction number to PayResultActivity. When that activity reports success
 * through the host fragment's forwarded onActivityResult, an encrypted Pay/checkorder request
 * confirms the order; only then are account pay info refreshed and PayCallback.onSuccess called.
 * The payMode field, set by the constructor used or by setBonus and setGoods, picks which order
 * parameters are sent, and one LoadingDialog spans every request.
 */
package com.norderel.online.util.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.CryptoHelper;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.OnlinePayDialog;
import com.norderel.online.view.SupportPasswordDialog;

import java.util.TreeMap;

public class PayManager {

  /**
   * Modes that choose the parameter set in buildPayParams; the three values are distinct.
   */
  public static final int MODE_DREAM_REWARD = 1352435;
  public static final int MODE_BONUS = 325;
  public static final int MODE_GOODS = 2352;

  private LoadingDialog progressDialog;
  private Context context;
  private BaseFragment fragment;
  private String orderId;
  private String unionPayTn;
  private OnlinePayDialog onlineDialog;
  private PayCallback callback;
  private SupportPasswordDialog dialog;
  private HttpTask requestTask;
  private HttpTask checkOrderTask;
  private HttpTask payTask;
  private int dreamId;
  private String title;
  private double price;
  /**
   * Stays MODE_DREAM_REWARD unless setBonus or setGoods is called; the goods constructor calls
   * setGoods.
   */
  private int payMode = MODE_DREAM_REWARD;
  private int bonusType;
  private int number;
  /**
   * Holds the bonus password from setBonus until a successful pay reply replaces it with the
   * server's strPassWord, which getPassword then returns.
   */
  private String password;
  private Goods goods;

  public PayManager(BaseFragment fragment, int dreamId, PayCallback callback) {
    this.dreamId = dreamId;
    init(fragment, callback);
    // init must run first because it sets context.
    title = context.getString(R.string.i_get_bonus);
  }

  public PayManager(BaseFragment fragment, Goods goods, PayCallback callback) {
    init(fragment, callback);
    title = goods.getStrGoodsName();
    // Switches payMode to MODE_GOODS so buildPayParams sends the goods fields.
    setGoods(goods);
  }

  public PayManager(BaseFragment fragment, PayCallback callback) {
    init(fragment, callback);
    title = context.getString(R.string.red_bag);
  }

  private void init(BaseFragment fragment, PayCallback callback) {
    this.context = fragment.getActivity();
    this.fragment = fragment;
    this.callback = callback;
    initOnlineDialog();
    initDialogs();
    // The listener is attached only after initDialogs has created progressDialog; cancelling the
    // loading dialog cancels every in-flight request.
    progressDialog.setOnCancelListener(di -> onCancel(di));
  }

  private void onCancel(DialogInterface di) {
    cancelRequests();
  }

  /**
   * The parameter named payMode is stored as bonusType and sent as nBonusType, while the manager's
   * own mode is forced to MODE_BONUS.
   */
  public void setBonus(int payMode, int bonusNumber, String password) {
    this.payMode = MODE_BONUS;
    this.bonusType = payMode;
    this.number = bonusNumber;
    this.password = password;
  }

  public String getPassword() {
    return password;
  }

  public void setGoods(Goods goods) {
    this.payMode = MODE_GOODS;
    this.goods = goods;
  }

  //初始化在线支付的dialog和网络加载的dialog
  private void initDialogs() {
    onlineDialog = new OnlinePayDialog(context, () -> startPayment());
    progressDialog = new LoadingDialog(context);
  }

  /**
   * Runs when the user confirms the online pay dialog, using the transaction number stored by
   * handlePayResult.
   */
  final void startPayment() {
    launchPayActivity(unionPayTn);
  }

  //初始化输入密码的dialog
  private void initOnlineDialog() {
    dialog = new SupportPasswordDialog(context, password -> onPasswordEntered(password));
  }


  final void onPasswordEntered(String password) {

    requestPay(password);

  }

  /**
   * The price must be set here before a password is entered, because buildPayParams reads it.
   */
  public void showDialog(double price) {
    this.price = price;
    dialog.showPaymentInfo(title, getPrice());
  }

  private void requestPay(String password) {
    //网络请求返回后的回调：result请求结果
    ResultCallback resultCallback = result -> handlePayResult(result);

    progressDialog.show();
    // The one timestamp is both sent with the task and signed to derive the key that encrypts the
    // parameters.
    String timeStamp = ApiClient.currentTimestamp();
    // Cancels an earlier pay request so that only the latest reply reaches handlePayResult.
    if (payTask != null) payTask.cancel();
    //请求服务器：传入时间戳和加密后的参数（含密码）
    payTask = new HttpTask(context).setPath("Pay/pay").setTimeStamp(timeStamp)
        .setParams(buildPayParams(password, timeStamp))
        .setRequestType(HttpTask.RequestType.ENCRYPT);
    payTask.setListener(resultCallback);
    //执行请求，返回后执行回调
    payTask.execute();
  }

  //支付请求返回后的处理
  private void handlePayResult(Result result) {
    if (result.getnFlag() == 1) {
      //如果成功，得到服务器返回的：订单id：orderId，银联支付id：unionPayTN
      orderId = result.getStrOrderID();
      unionPayTn = result.getStrUnionPayTN();

      // From here on getPassword returns the server's value, not the one given to setBonus.
      password=result.getStrPassWord();

      Log.v("lg", "进入支付payRequest。。。。。。密码。。。。。。==");

      //不是银联支付的情况
      if (TextUtils.isEmpty(result.getStrUnionPayTN())) {
        // With no online step the loading dialog stays shown until handleSurplusResult dismisses
        // it.
        onPaySuccess();
      } else {
        //是银联支付
        progressDialog.dismiss();
        //显示在线支付dialog
        onlineDialog.show(title, getPrice());

        Log.v("lg", "进入在线支付onLinePayDialogt。。。。。==");

      }
    } else if (result.getnFlag() == 0) {
      Log.v("lg", "进入支付payRequest。。。。。。密码红包。。。。。。=="+result.getStrError() );

      ToastUtils.showShortToast(result.getStrError());
      progressDialog.dismiss();
    } else {
      // Flags other than 0 and 1 end the loading state without any message.
      progressDialog.dismiss();
    }
  }

  private TreeMap<String, String> buildPayParams(String password, String timeStamp) {
    // TreeMap keeps the parameter keys sorted by name.
    TreeMap<String, String> map = new TreeMap<>();
    //签名：ApiClient.sign(timeStamp)，用于CryptoHelper.encrypt(value, sign)加密
    String sign = ApiClient.sign(timeStamp);
    String enValue = CryptoHelper.encrypt(String.valueOf(password), sign);
    //加密后的密码存入map中
    map.put("strPwd", enValue);
    map.put("nPayType", "1");
    // In goods mode with a null goods, only strPwd and nPayType are sent.
    if (payMode == MODE_DREAM_REWARD) {
      putDreamParams(map, sign);
    } else if (payMode == MODE_BONUS) {
      putBonusParams(map, sign);
    } else if (payMode == MODE_GOODS && goods != null) {
      putGoodsParams(map);
    }
    return map;
  }

  private void putBonusParams(TreeMap<String, String> map, String sign) {
    map.put("nReceiver", "0");
    map.put("strType", "sendbonus");
    // The cast truncates the price, so 12.9 is encrypted as "12"; the count is encrypted as well,
    // but the bonus type and password go as plain text.
    map.put("strPrice", CryptoHelper.encrypt(String.valueOf((int) price), sign));
    map.put("nNumber", CryptoHelper.encrypt(String.valueOf(number), sign));
    map.put("nBonusType", String.valueOf(bonusType));
    if (!TextUtils.isEmpty(password)) map.put("strPassWord", password);
  }

  private void putDreamParams(TreeMap<String, String> map, String sign) {
    map.put("strType", "rewarddream");
    map.put("nDreamID", String.valueOf(dreamId));
    map.put("strPrice", CryptoHelper.encrypt(String.valueOf((int) price), sign));
  }

  private void putGoodsParams(TreeMap<String, String> map) {
    map.put("strType", "goodsbuy");
    // Goods fields are sent unencrypted, and contact, phone and address are sent only when
    // non-empty.
    map.put("nGoodsID", String.valueOf(goods.getnGoodsID()));
    map.put("nNumber", String.valueOf(goods.getnNumber()));
    if (!TextUtils.isEmpty(goods.getStrContact())) map.put("strContact", goods.getStrContact());
    if (!TextUtils.isEmpty(goods.getStrTelPhone())) map.put("strTelphone", goods.getStrTelPhone());
    if (!TextUtils.isEmpty(goods.getStrAddress())) map.put("strAddress", goods.getStrAddress());
  }

  private void checkOrder(String orderId) {
    ResultCallback resultCallback = result -> handleCheckResult(result);
    progressDialog.show();
    TreeMap<String, String> map = new TreeMap<>();
    map.put("strOrderID", orderId);
    if (checkOrderTask != null) checkOrderTask.cancel();
    checkOrderTask = new HttpTask(context).setPath("Pay/checkorder")
        .setParams(map)
        .setRequestType(HttpTask.RequestType.ENCRYPT);
    checkOrderTask.setListener(resultCallback);
    checkOrderTask.execute();
  }

  private void handleCheckResult(Result result) {
    if (result.getnFlag() == 1) {
      // Only the TRADE_FINISHED status counts as paid; any other status with flag 1 is shown as a
      // payment failure.
      if ("TRADE_FINISHED".equals(result.getStrStatus())) {
        onPaySuccess();
      } else {
        progressDialog.dismiss();
        ToastUtils.showShortToast(R.string.pay_fail);
      }
    } else if (result.getnFlag() == 0) {
      ToastUtils.showShortToast(result.getStrError());
      progressDialog.dismiss();
    } else {
      progressDialog.dismiss();
    }
  }

  private void onPaySuccess() {
    // Success is reported only after account pay info is fetched again, and handleSurplusResult
    // then calls the callback.
    AccountApi.getPayInfo(result -> handleSurplusResult(result));
  }

  private void handleSurplusResult(Result result) {
    // The dialog is dismissed here for every outcome, ending the loading state kept since the pay
    // or check request. A result arriving after release is dropped.
    if (progressDialog == null) return;
    progressDialog.dismiss();
    if (result.getnFlag() == 1) {
      if (callback != null) callback.onSuccess();
    } else if (result.getnFlag() == 0) {
      ToastUtils.showShortToast(result.getStrError());
    }
    Log.v("lg", "返回。。getSurplusMoney。。。。。。。。。。。"+result.getStrError() );
  }

  //启动银联支付界面PayResultActivity，传入银联支付的tn
  private void launchPayActivity(String tn) {

    Bundle bundle = new Bundle();
    bundle.putString(PayResultActivity.KEY_TN, tn);

    // Request code 9 must match the check in onActivityResult.
    fragment.openActivityForResult(PayResultActivity.class, bundle, 9);
  }

  private double getPrice() {
    return price;
  }

  /**
   * The host fragment must forward its results here. A result is acted on only for code 9 with OK
   * status, non-null data and a stored transaction number; anything else is ignored.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(unionPayTn)
        && requestCode == 9) {
      String str = data.getExtras().getString(PayResultActivity.KEY_PAY_RESULT);
      if (!TextUtils.isEmpty(str)) {
        if (str.equalsIgnoreCase(PayResultActivity.RESULT_SUCCESS)) {
          // An in-app success still needs server confirmation of the order before the callback
          // fires.
          checkOrder(orderId);
        } else if (str.equalsIgnoreCase(PayResultActivity.RESULT_FAIL)) {
          ToastUtils.showShortToast(R.string.pay_fail);
        } else if (str.equalsIgnoreCase(PayResultActivity.RESULT_CANCEL)) {
          ToastUtils.showShortToast(R.string.pay_cancel);
        }
      }
    }
  }

  private void cancelRequests() {
    if (requestTask != null) requestTask.cancel();
    if (payTask != null) payTask.cancel();
    if (checkOrderTask != null) checkOrderTask.cancel();
    // Clearing the references lets the next request skip cancelling a task that has already been
    // cancelled.
    requestTask = null;
    checkOrderTask = null;
    payTask = null;
  }

  /**
   * Cancels pending requests and clears the context, fragment, dialogs, callback, order id and
   * transaction number.
   */
  public void release() {
    cancelRequests();
    this.progressDialog = null;
    this.context = null;
    this.fragment = null;
    this.orderId = null;
    this.unionPayTn = null;
    this.onlineDialog = null;
    this.dialog = null;
    this.callback = null;
  }

  public interface PayCallback {
    void onSuccess();
  }
}
