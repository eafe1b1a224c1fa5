/*
 * Gathers every kind of payload a response can carry into one serializable object: lists of
 * messages, records, goods, orders, dreams, targets, friends and more, plus paging counters, page
 * HTML, agreement URLs, integral totals, payment fields and a parse error message. Each method
 * only gets or sets one field, so a given response fills just the fields it needs and the rest
 * stay null, or 0 for ints. Field declarations are scattered among the accessors, and several
 * accessor names differ from their field names, so find a value by its accessor.
 */
package com.norderel.online.model;

import java.io.Serializable;
import java.util.List;

//返回对象
public class Result implements Serializable {
    /**
     * Returns the list exactly as it was set, with no copy, so any change made through it is seen
     * by everything holding this Result; the same applies to every list accessor here.
     */
    public List<DreamCircleMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<DreamCircleMessage> messageList) {
        this.messageList = messageList;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private List<DreamCircleMessage> messageList; //消息列表
    private List<Record> recordList; //流水列表
    private List<Bonus> bonusList; //奖励列表
    /**
     * bankCardList is reached through getBankCardList, while cardId below identifies a single
     * card; no code here links the two.
     */
    private List<Bank> bankCardList; //银行卡列表
    private List<Goods> goodsList; //商品列表
    private List<Order> orderList; //订单列表
    private List<Reward> rewardList; //赞赏列表
    /**
     * The five html fields hold page content as Strings for the goods home, main home, dream, shop
     * registration and Q&A pages.
     */
    private String htmlGoods; //商品首页网页
    private String htmlIndex; //首页网页
    private String htmlDream; //梦想网页
    private String htmlOnlineRegist; //在线商店登记注册网页
    private String htmlIndexQa; //社区答疑网页
    /**
     * maxPage, curPage and total are stored as given; nothing here keeps curPage between 1 and
     * maxPage, so a pager must check that itself.
     */
    private int maxPage; //最大页数
    private int curPage; //当前页数
    private int total; //总数
    private List<Dream> dreamList;  //梦想列表
    private List<Target> targetList; //目标列表
    private List<Daily> diaryList; //日志列表
    /**
     * The two agreement URLs are plain Strings, stored as given.
     */
    private String registerAgreementUrl; //注册用户协议的地址
    private String dreamAgreementUrl; //梦想社区使用协议的地址
    /**
     * This single userId is filled by whichever response sets it; goodsId, cardId and dreamId
     * below are separate ints, each 0 until set.
     */
    private int userId; //用户ID
    private AddFriendData addFriendData; //梦想伙伴功能（加入申请信息对象）
    private AddTeamData addTeamData; //团队功能（加入申请信息对象）
    private VerifyFriendData verifyFriendData; //好友验证信息对象
    private ChangeIntegralData changeIntegralData; //积分信息对象
    /**
     * type is a String describing how a message is sent to many users, and it is read through
     * getStrType.
     */
    private String type; //群发消息的方式

    /**
     * getnState reads the int state declared further down, which is separate from the String
     * status used for payment.
     */
    public int getnState() {
        return state;
    }

    public void setnState(int state) {
        this.state = state;
    }

    /**
     * The partner management feature uses this as a marker; the class stores any int and leaves
     * its meaning to callers.
     */
    private int flag; //梦想伙伴管理功能（判断标记）
    /**
     * The four integral fields are independent ints: integral is not computed from weekIntegral or
     * monthIntegral here, and integralSort is a rank stored as given.
     */
    private int integral; //我的积分总数
    private int weekIntegral; //我的本周积分
    private int monthIntegral; //我的本月积分
    private int integralSort; //我的积分排行
    private List<Friend> integralList; //好友积分排行列表
    /**
     * userIds holds a String of unread message IDs; it is separate from unReadId further down,
     * which holds a single unread ID, and each has its own accessor pair.
     */
    private String userIds; //未读消息ID集合
    private String unionPayTN; //银联流水号
    private String orderId; //订单ID
    private String status; //支付状态
    private String passWord; //密码
    /**
     * price and totalPrice are Strings, so totalPrice is not derived from price here; callers must
     * parse them to add them up.
     */
    private String price; //价格
    private String totalPrice; //总价格
    private int cardId; //银行卡ID

    /**
     * This pair carries the _QA suffix while the field is htmlIndexQa, so callers must use
     * getHtmlIndex_QA and setHtmlIndex_QA to reach it.
     */
    public String getHtmlIndex_QA() {
        return htmlIndexQa;
    }

    public void setHtmlIndex_QA(String htmlIndexQa) {
        this.htmlIndexQa = htmlIndexQa;
    }

    public String getHtmlGoods() {
        return htmlGoods;
    }

    public void setHtmlGoods(String htmlGoods) {
        this.htmlGoods = htmlGoods;
    }

    public String getHtmlIndex() {
        return htmlIndex;
    }

    public void setHtmlIndex(String htmlIndex) {
        this.htmlIndex = htmlIndex;
    }

    private int state; //状态

    public String getHtmlDream() {
        return htmlDream;
    }

    public void setHtmlDream(String htmlDream) {
        this.htmlDream = htmlDream;
    }

    public String getHtmlOnlineRegist() {
        return htmlOnlineRegist;
    }

    public void setHtmlOnlineRegist(String htmlOnlineRegist) {
        this.htmlOnlineRegist = htmlOnlineRegist;
    }

    public List<Reward> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<Reward> rewardList) {
        this.rewardList = rewardList;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<Order> orderList) {
        this.orderList = orderList;
    }

    /**
     * newOrderCount and newCommentCount are declared near the end of the class and stay 0 until
     * these setters run.
     */
    public int getnNewOrderCount() {
        return newOrderCount;
    }

    public void setnNewOrderCount(int newOrderCount) {
        this.newOrderCount = newOrderCount;
    }

    public int getnNewCommentCount() {
        return newCommentCount;
    }

    /**
     * userInfo is declared near the end of the class and stays null until setUserInfo is called.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setnNewCommentCount(int newCommentCount) {
        this.newCommentCount = newCommentCount;
    }

    private int goodsId; //商品ID

    public int getnGoodsID() {
        return goodsId;
    }

    public List<Goods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public void setnGoodsID(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getnCardID() {
        return cardId;
    }

    public void setnCardID(int cardId) {
        this.cardId = cardId;
    }

    public List<Bank> getBankCardList() {
        return bankCardList;
    }

    public void setBankCardList(List<Bank> bankCardList) {
        this.bankCardList = bankCardList;
    }

    public List<Bonus> getBonusList() {
        return bonusList;
    }

    public void setBonusList(List<Bonus> bonusList) {
        this.bonusList = bonusList;
    }

    public String getStrTotalPrice() {
        return totalPrice;
    }

    public void setStrTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getStrPrice() {
        return price;
    }

    public void setStrPrice(String price) {
        this.price = price;
    }

    public String getStrPassWord() {
        return passWord;
    }

    public void setStrPassWord(String passWord) {
        this.passWord = passWord;
    }

    public List<Record> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<Record> recordList) {
        this.recordList = recordList;
    }

    public String getStrStatus() {
        return status;
    }

    public void setStrStatus(String status) {
        this.status = status;
    }

    public String getStrUnionPayTN() {
        return unionPayTN;
    }

    public void setStrUnionPayTN(String unionPayTN) {
        this.unionPayTN = unionPayTN;
    }

    public String getStrOrderID() {
        return orderId;
    }

    public void setStrOrderID(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The accessor suffix here is UnReadID; unReadId is separate from userIds even though both
     * hold unread message IDs.
     */
    public String getStrUnReadID() {
        return unReadId;
    }

    public void setStrUnReadID(String unReadId) {
        this.unReadId = unReadId;
    }

    private String unReadId; //未读消息ID
    /**
     * count has no comment of its own and is read and written through getCount and setCount near
     * the top of the class.
     */
    private int count;
    /**
     * remarkList is one of several separate Friend lists; setting one of them never fills another.
     */
    private List<Friend> remarkList;

    public List<Friend> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<Friend> remarkList) {
        this.remarkList = remarkList;
    }

    public String getStrUserIds() {
        return userIds;
    }

    public void setStrUserIds(String userIds) {
        this.userIds = userIds;
    }

    public ChangeIntegralData getChangeIntegralData() {
        return changeIntegralData;
    }

    public void setChangeIntegralData(ChangeIntegralData changeIntegralData) {
        this.changeIntegralData = changeIntegralData;
    }

    public List<Friend> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<Friend> praiseList) {
        this.praiseList = praiseList;
    }

    public int getnIntegral() {
        return integral;
    }

    public void setnIntegral(int integral) {
        this.integral = integral;
    }

    public int getnWeekIntegral() {
        return weekIntegral;
    }

    public List<Friend> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<Friend> integralList) {
        this.integralList = integralList;
    }

    public void setnWeekIntegral(int weekIntegral) {
        this.weekIntegral = weekIntegral;
    }

    public int getnMonthIntegral() {
        return monthIntegral;
    }

    public void setnMonthIntegral(int monthIntegral) {
        this.monthIntegral = monthIntegral;
    }

    public int getnIntegralSort() {
        return integralSort;
    }

    public void setnIntegralSort(int integralSort) {
        this.integralSort = integralSort;
    }

    public AddTeamData getAddTeamData() {
        return addTeamData;
    }

    public void setAddTeamData(AddTeamData addTeamData) {
        this.addTeamData = addTeamData;
    }

    public int getnVolunteerCount() {
        return volunteerCount;
    }

    public void setnVolunteerCount(int volunteerCount) {
        this.volunteerCount = volunteerCount;
    }

    public List<Friend> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<Friend> teamList) {
        this.teamList = teamList;
    }

    /**
     * The accessor names spell UserLoing while the field is userLoginData, so renaming either
     * means updating every caller that uses this spelling.
     */
    public ValueHolder getUserLoingData() {
        return userLoginData;
    }

    public void setUserLoingData(ValueHolder userLoginData) {
        this.userLoginData = userLoginData;
    }

    public int getnUserID() {
        return userId;
    }

    public void setnUserID(int userId) {
        this.userId = userId;
    }

    public VerifyFriendData getVerifyFriendData() {
        return verifyFriendData;
    }

    public void setVerifyFriendData(VerifyFriendData verifyFriendData) {
        this.verifyFriendData = verifyFriendData;
    }

    public AddFriendData getAddFriendData() {
        return addFriendData;
    }

    public void setAddFriendData(AddFriendData addFriendData) {
        this.addFriendData = addFriendData;
    }

    public String getStrType() {
        return type;
    }

    public void setStrType(String type) {
        this.type = type;
    }

    public String getRegisterAgreementUrl() {
        return registerAgreementUrl;
    }

    public void setRegisterAgreementUrl(String registerAgreementUrl) {
        this.registerAgreementUrl = registerAgreementUrl;
    }

    public String getDreamAgreementUrl() {
        return dreamAgreementUrl;
    }

    public void setDreamAgreementUrl(String dreamAgreementUrl) {
        this.dreamAgreementUrl = dreamAgreementUrl;
    }

    /**
     * Declared with the fully qualified type com.norderel.online.model.Category, which is the same
     * Category type the accessors below use, since no other Category is imported.
     */
    private List<com.norderel.online.model.Category> categoryList; //梦想类别列表
    private List<ReturnWay> returnWayList; //梦想返还方式列表
    private int dreamId; //梦想ID
    private String dreamName; //梦想名称

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
    }

    public List<ReturnWay> getReturnWayList() {
        return returnWayList;
    }

    public void setReturnWayList(List<ReturnWay> returnWayList) {
        this.returnWayList = returnWayList;
    }

    public int getnDreamID() {
        return dreamId;
    }

    public void setnDreamID(int dreamId) {
        this.dreamId = dreamId;
    }

    public String getStrDreamName() {
        return dreamName;
    }

    public void setStrDreamName(String dreamName) {
        this.dreamName = dreamName;
    }

    private List<Comment> commentList; //评论列表
    private List<Friend> followList; //关注列表

    public List<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public List<Friend> getFollowList() {
        return followList;
    }

    public void setFollowList(List<Friend> followList) {
        this.followList = followList;
    }

    public List<Daily> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<Daily> diaryList) {
        this.diaryList = diaryList;
    }

    public List<Target> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<Target> targetList) {
        this.targetList = targetList;
    }

    public List<Dream> getDreamList() {
        return dreamList;
    }

    public void setDreamList(List<Dream> dreamList) {
        this.dreamList = dreamList;
    }

    /**
     * getRequestList and setRequestList are separated by other members, but both use the
     * requestList field declared near the end.
     */
    public List<VerifyMessage> getRequestList() {
        return requestList;
    }

    private List<Friend> praiseList; //点赞列表

    public List<Friend> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<Friend> searchList) {
        this.searchList = searchList;
    }

    public List<Friend> getPartnerList() {
        return partnerList;
    }

    public void setPartnerList(List<Friend> partnerList) {
        this.partnerList = partnerList;
    }

    public void setRequestList(List<VerifyMessage> requestList) {
        this.requestList = requestList;
    }

    /**
     * message is a general text message returned with a response, kept apart from error, which
     * holds parse error text.
     */
    private String message; //普通返回消息

    public String getStrMessage() {
        return message;
    }

    public void setStrMessage(String message) {
        this.message = message;
    }

    public int getnMaxPage() {
        return maxPage;
    }

    public void setnMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getnCurPage() {
        return curPage;
    }

    public void setnCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getnTotal() {
        return total;
    }

    public void setnTotal(int total) {
        this.total = total;
    }

    public List<Friend> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<Friend> friendList) {
        this.friendList = friendList;
    }

    public List<User> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<User> infoList) {
        this.infoList = infoList;
    }

    /**
     * The six lists declared here back accessors spread across the class; infoList holds User
     * objects, requestList holds VerifyMessage objects, and the other four hold Friend objects.
     */
    private List<User> infoList; //最新资讯列表
    private List<Friend> friendList; //梦想伙伴列表
    private List<Friend> teamList; //团队列表
    private List<VerifyMessage> requestList; //验证消息列表
    private List<Friend> partnerList; //联系人列表
    private List<Friend> searchList; //会员列表
    /**
     * data holds a Data object and stays null unless setData is called.
     */
    private Data data; //数据对象
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public int getnFlag() {
        return flag;
    }

    public void setnFlag(int flag) {
        this.flag = flag;
    }

    /**
     * error stores the text of a parse exception; the class never clears it, so it keeps its value
     * until setStrError is called again.
     */
    private String error; //解析错误异常消息

    public String getStrError() {
        return error;
    }

    public void setStrError(String error) {
        this.error = error;
    }

    /**
     * adList holds the home page ad images and is reached through getADList and setADList, which
     * spell AD in capitals.
     */
    private List<Image> adList; //首页广告列表

    public List<Image> getADList() {
        return adList;
    }

    public void setADList(List<Image> adList) {
        this.adList = adList;
    }

    private UserInfo userInfo; //用户个人信息
    private int newOrderCount; //新订单数
    private int newCommentCount; //新评论数
    /**
     * volunteerCount is an int read through getnVolunteerCount, and it is 0 until set.
     */
    private int volunteerCount; //志愿者数量

    /**
     * userLoginData holds a ValueHolder with the login response and is the field behind
     * getUserLoingData.
     */
    private ValueHolder userLoginData; //用户登录返回信息
}
