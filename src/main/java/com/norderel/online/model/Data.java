/*
 * Holds one mutable, Serializable object whose fields span a user profile, dream details and
 * progress counts, goods, bonuses, comments, diaries, app version data and tokens, each reached
 * through its own getter and setter pair. No method computes or validates anything. Every setter
 * stores its argument as given, including null, and every getter returns the stored value or the
 * stored reference. Fields the profile constructor does not take keep Java defaults until a setter
 * runs: 0 for ints, and null for strings, lists and coverPic. Accessor names add an n or Str
 * prefix that the fields lack, and a few differ further from their field.
 */
package com.norderel.online.model;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

	/**
	 * Stored by reference through setWorklist, and getWorklist returns that same list, so changes
	 * a caller makes to it are also seen through this object.
	 */
	private List<Work> workList;///<工作经历
	private List<Awards> awardList;//奖项
	private String introduction;//梦想介绍
	/**
	 * The free-text fields costs through withdraw are only stored and returned by their Str
	 * accessors. Nothing here checks their length or content, and each stays null until set.
	 */
	private String costs;
	private String help;
	private String risk;
	private String technology;
	private String withdraw;
	private int userID;///<编号
	/**
	 * An int flag read and written only by getnIsMap and setnIsMap. This class places no limit on
	 * its value, and it reads 0 until set.
	 */
	private int isMap;
	private List<ReturnWay> returnWayList;
	/**
	 * These three Dream lists share one element type but are kept apart, each with its own
	 * accessor pair. Nothing here stops the same Dream object from appearing in more than one of
	 * them.
	 */
	private List<Dream> myFollowList;
	private List<Dream> mySupportList;
	private List<Dream> myTeamList;

	private int volunteerCount;
	private String mobile;///<手机号
	private String email;///<邮箱
	private int areaID;///<area
	private String area;
	private String nickName;///<昵称
	private String realName;///<真实姓名
	private int gender;///<性别
	private String avatar;///<头像

	private String authName;
	/**
	 * lockMoney, like price and money below, is held as a String, and this class does no parsing
	 * or arithmetic on any of these amounts.
	 */
	private String lockMoney;

	private String personalNote;
	private String background;

	private String degree;

	private String school;

	private String specialty;

	private String performance;

	private String hobby;

	private String league;

	/**
	 * A single String that is separate from awardList. The constructor sets neither, so both start
	 * null.
	 */
	private String awards;

	private String experience;

	/**
	 * The time values here (regTime, createTime and the later time) are plain ints with no unit or
	 * conversion applied. Whatever scale callers use must fit in 32 bits.
	 */
	private int regTime;
	private int marital;

	private String titlePage;//封面

	private int createTime;
	private int isExpired;
	/**
	 * allTarget and finishTarget are independent ints. Nothing here keeps finishTarget at or below
	 * allTarget, and no ratio is computed from them.
	 */
	private int allTarget;
	private int finishTarget;
	private int dreamID;

	private int dreamStatus;

	/**
	 * token, salt and passWord, and coreToken further down, are held as plain Strings and handed
	 * back unchanged by their getters.
	 */
	private String token;
	private int dreamCount;
	private String salt;

	private String address;
	/**
	 * Exposed as getnHasPayPWD and setnHasPayPWD, whose names differ from the field, so search by
	 * accessor name when tracing its use.
	 */
	private int hasPayPassword;
	private String money;
	/**
	 * Read and written through getnDistance and setnDistance. It starts at 0 here, whereas Dream
	 * starts its own distance at a non-zero default.
	 */
	private int distance;

	/**
	 * number and overNumber are set separately, and no method here derives one from the other or
	 * compares them.
	 */
	private int number;
	private int overNumber;
	private int receiver;
	private String price;
	private String passWord;
	private int goodsID;
	private String goodsName;
	private String content;
	private List<Target> targetList;
	private List<Dream> myDreamList;
	private List<Daily> diaryList;
	private String gain;
	private List<Comment> commentList;
	private List<Friend> praiseList;
	private List<Bonus> receiverList;
	private List<Pic> listPic;
	private Pic coverPic;

	/**
	 * stockNumber and soldNumber are set independently, and no method here derives stock from
	 * sales or the reverse.
	 */
	private int stockNumber;///< 库存量
	private int soldNumber;///< 售出量
	private int goodsStatus;///< 兑换状态

	/**
	 * Returns distance as last set, or 0 if setnDistance was never called on this instance.
	 */
	public int getnDistance() {
		return distance;
	}
	public void setnDistance(int distance) {
		this.distance = distance;
	}
	public List<Target> getTargetList(){
		return targetList;
	}
	public void setTargetList(List<Target> targetList){
		this.targetList=targetList;
	}

	/**
	 * Leaves every field at its default: each int is 0, and each string, list and coverPic is
	 * null.
	 */
	public Data() {
		super();
	}

	/**
	 * Copies 15 profile values straight into their fields with no checks. Callers must follow the
	 * parameter order, which runs realName, gender, marital, avatar, email, areaID and so on, even
	 * though the body assigns marital first. Fields it does not take, such as nickName, mobile,
	 * background, awards and userID, keep their defaults.
	 */
	public Data(String realName, int gender, int marital, String avatar, String email, int areaID, String area,
				String personalNote, String degree, String school, String specialty, String performance, String hobby, String league,
				String experience) {
		super();
		this.marital = marital;
		this.realName = realName;
		this.gender = gender;
		this.avatar = avatar;
		this.email = email;
		this.areaID = areaID;
		this.area = area;
		this.personalNote = personalNote;
		this.degree = degree;
		this.school = school;
		this.specialty = specialty;
		this.performance = performance;
		this.hobby = hobby;
		this.league = league;
		this.experience = experience;
	}

	public String getStrAddress() {
		return address;
	}
	public void setStrAddress(String address) {
		this.address = address;
	}

	public int getnGoodsID() {
		return goodsID;
	}
	public void setnGoodsID(int goodsID) {
		this.goodsID = goodsID;
	}

	public String getStrGoodsName() {
		return goodsName;
	}
	public void setStrGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getStrContent() {
		return content;
	}
	public void setStrContent(String content) {
		this.content = content;
	}

	public int getnStockNumber() {
		return stockNumber;
	}
	public void setnStockNumber(int stockNumber) {
		this.stockNumber = stockNumber;
	}
	public int getnSoldNumber() {
		return soldNumber;
	}
	public void setnSoldNumber(int soldNumber) {
		this.soldNumber = soldNumber;
	}
	public int getnGoodsStatus() {
		return goodsStatus;
	}
	public void setnGoodsStatus(int goodsStatus) {
		this.goodsStatus = goodsStatus;
	}
	/**
	 * Returns the stored Bonus list itself, or null until setReceiverList is called.
	 */
	public List<Bonus> getReceiverList() {
		return receiverList;
	}
	public String getStrAuthName() {
		return authName;
	}
	public void setStrAuthName(String authName) {
		this.authName= authName;
	}
	public String getStrLockMoney() {
		return lockMoney;
	}
	public void setStrLockMoney(String lockMoney) {
		this.lockMoney= lockMoney;
	}
	public void setReceiverList(List<Bonus> receiverList) {
		this.receiverList = receiverList;
	}

	/**
	 * Reads bounsID, which is declared with the other task fields near the end of the class. Java
	 * lets methods use a field whatever its position in the class body.
	 */
	public int getnBounsID() {
		return bounsID;
	}
	public void setnBounsID(int bounsID) {
		this.bounsID = bounsID;
	}
	public int getnReceiver() {
		return receiver;
	}
	public void setnReceiver(int receiver) {
		this.receiver = receiver;
	}
	public int getnBonusType() {
		return bonusType;
	}
	public void setnBonusType(int bonusType) {
		this.bonusType = bonusType;
	}
	public int getnNumber() {
		return number;
	}
	public void setnNumber(int number) {
		this.number = number;
	}
	public int getnOverNumber() {
		return overNumber;
	}
	public void setnOverNumber(int overNumber) {
		this.overNumber = overNumber;
	}
	public int getnStatus() {
		return status;
	}
	public void setnStatus(int status) {
		this.status = status;
	}
	public int getnIsGrab() {
		return isGrab;
	}
	public void setnIsGrab(int isGrab) {
		this.isGrab = isGrab;
	}
	public String getStrPassWord() {
		return passWord;
	}
	public void setStrPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getStrPrice() {
		return price;
	}
	public void setStrPrice(String price) {
		this.price = price;
	}
	public String getStrMoney() {
		return money;
	}
	public void setStrMoney(String money) {
		this.money = money;
	}
	public int getnHasPayPWD() {
		return hasPayPassword;
	}
	/**
	 * Stores the argument under hasPayPassword. The name hasPayPWD exists only in this parameter
	 * and the accessor names.
	 */
	public void setnHasPayPWD(int hasPayPWD) {
		this.hasPayPassword = hasPayPWD;
	}

	/**
	 * 获取评论列表
	 *
	 * @return 评论列表
	 */
	public List<Comment> getCommentList() {
		return commentList;
	}

	/**
	 * 设置评论列表
	 *
	 * @param commentList
	 */
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	/**
	 * 获取点赞好友列表
	 *
	 * @return 点赞好友列表
	 */
	public List<Friend> getPraiseList() {
		return praiseList;
	}

	/**
	 * 设置点赞好友列表
	 *
	 * @param praiseList
	 *            点赞好友列表
	 */
	public void setPraiseList(List<Friend> praiseList) {
		this.praiseList = praiseList;
	}

	/**
	 * 获取我的梦想团队列表
	 *
	 * @return 我的梦想团队列表
	 */
	public List<Dream> getMyTeamList() {
		return myTeamList;
	}

	/**
	 * 设置我的梦想团队列表
	 *
	 * @param myTeamList
	 *            我的梦想团队列表
	 */
	public void setMyTeamList(List<Dream> myTeamList) {
		this.myTeamList = myTeamList;
	}

	/**
	 * integral and integralSort are stored separately. No method here ranks users or derives the
	 * sort value from the score.
	 */
	public int getnIntegral() {
		return integral;
	}
	public void setnIntegral(int integral) {
		this.integral = integral;
	}

	public int getnIntegralSort() {
		return integralSort;
	}
	public void setnIntegralSort(int integralSort) {
		this.integralSort = integralSort;
	}

	public List<ReturnWay> getReturnWayList(){
		return returnWayList;
	}
	public void setReturnWayList(List<ReturnWay> returnWayList){
		this.returnWayList=returnWayList;
	}

	public int getnVolunteerCount() {
		return volunteerCount;
	}
	public void setnVolunteerCount(int volunteerCount) {
		this.volunteerCount = volunteerCount;
	}

	public int getnIsFollow() {
		return isFollow;
	}
	public void setnIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getnIsPraise() {
		return isPraise;
	}
	public void setnIsPraise(int isPraise) {
		this.isPraise = isPraise;
	}
	/**
	 * Note the lower-case l. getWorklist and setWorklist front the field workList, just as
	 * getAwardlist and setAwardlist front awardList.
	 */
	public List<Work> getWorklist() {
		return workList;
	}
	public void setWorklist(List<Work> worklist) {
		this.workList = worklist;
	}
	public List<Awards> getAwardlist() {
		return awardList;
	}
	public void setAwardlist(List<Awards> awardlist) {
		this.awardList = awardlist;
	}
	public String getStrIntroduction() {
		return introduction;
	}
	public void setStrIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public int getnRegTime() {
		return regTime;
	}
	public void setnRegTime(int regTime) {
		this.regTime = regTime;
	}
	public int getnMarital() {
		return marital;
	}
	public void setnMarital(int marital) {
		this.marital = marital;
	}
	public String getStrCosts() {
		return costs;
	}
	public void setStrCosts(String costs) {
		this.costs = costs;
	}
	public String getStrHelp() {
		return help;
	}
	public void setStrHelp(String help) {
		this.help = help;
	}
	public String getStrRisk() {
		return risk;
	}
	public void setStrRisk(String risk) {
		this.risk = risk;
	}
	public String getStrTechnology() {
		return technology;
	}
	public void setStrTechnology(String technology) {
		this.technology = technology;
	}
	public String getStrWithdraw() {
		return withdraw;
	}
	public void setStrWithdraw(String withdraw) {
		this.withdraw = withdraw;
	}

	public int getnIsMap() {
		return isMap;
	}
	public void setnIsMap(int isMap) {
		this.isMap = isMap;
	}
	public String getStrBackground() {
		return background;
	}
	public void setStrBackground(String background) {
		this.background = background;
	}
	public String getStrDegree() {
		return degree;
	}
	public void setStrDegree(String degree) {
		this.degree = degree;
	}
	public String getStrSchool() {
		return school;
	}
	public void setStrSchool(String school) {
		this.school = school;
	}
	public String getStrSpecialty() {
		return specialty;
	}
	public void setStrSpecialty(String specialty) {
		this.specialty = specialty;
	}
	public String getStrPerformance() {
		return performance;
	}
	public void setStrPerformance(String performance) {
		this.performance = performance;
	}
	public String getStrHobby() {
		return hobby;
	}
	public void setStrHobby(String hobby) {
		this.hobby = hobby;
	}
	public String getStrLeague() {
		return league;
	}
	public void setStrLeague(String league) {
		this.league = league;
	}
	public String getStrAwards() {
		return awards;
	}
	public void setStrAwards(String awards) {
		this.awards = awards;
	}
	public String getStrExperience() {
		return experience;
	}

	public void setStrExperience(String experience) {
		this.experience = experience;
	}

	/**
	 * listPic and coverPic are unrelated fields, so setting one neither fills nor checks the
	 * other.
	 */
	public List<Pic> getListPic() {
		return listPic;
	}
	public void setListPic(List<Pic> listPic) {
		this.listPic = listPic;
	}
	public Pic getCoverPic() {
		return coverPic;
	}
	public void setCoverPic(Pic coverPic) {
		this.coverPic = coverPic;
	}
	/**
	 * categoryID and categoryCN are set separately, and nothing keeps the text in step with the
	 * ID.
	 */
	public int getnCategoryID() {
		return categoryID;
	}

	public void setnCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public String getStrCategoryCN() {
		return categoryCN;
	}
	public void setStrCategoryCN(String categoryCN) {
		this.categoryCN = categoryCN;
	}

	public int getnDreamStatus() {
		return dreamStatus;
	}
	public void setnDreamStatus(int dreamStatus) {
		this.dreamStatus = dreamStatus;
	}

	public String getStrPersonalNote() {
		return personalNote;
	}
	public void setStrPersonalNote(String personalNote) {
		this.personalNote = personalNote;
	}

	public int getnFriendCount() {
		return friendCount;
	}
	public void setnFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	/**
	 * dreamCount is its own stored value, not the size of myDreamList, so callers must set each
	 * one.
	 */
	public int getnDreamCount() {
		return dreamCount;
	}
	public void setnDreamCount(int dreamCount) {
		this.dreamCount = dreamCount;
	}

	public int getnFriendStatus() {
		return friendStatus;
	}
	public void setnFriendStatus(int friendStatus) {
		this.friendStatus = friendStatus;
	}

	/**
	 * 获取我的梦想列表
	 *
	 * @return 我的梦想列表
	 */
	public List<Dream> getMyDreamList() {
		return myDreamList;
	}

	/**
	 * 设置我的梦想列表
	 *
	 * @param myDreamList
	 *            我的梦想列表
	 */
	public void setMyDreamList(List<Dream> myDreamList) {
		this.myDreamList = myDreamList;
	}

	/**
	 * 获取我的梦想关注列表
	 *
	 * @return 我的梦想关注列表
	 */
	public List<Dream> getMyFollowList() {
		return myFollowList;
	}

	/**
	 * 设置我的梦想关注列表
	 *
	 * @param myFollowList
	 *            我的梦想关注列表
	 */
	public void setMyFollowList(List<Dream> myFollowList) {
		this.myFollowList = myFollowList;
	}

	/**
	 * 获取我的梦想应援列表
	 *
	 * @return 我的梦想应援列表
	 */
	public List<Dream> getMySupportList() {
		return mySupportList;
	}

	/**
	 * 设置我的梦想应援列表
	 *
	 * @param mySupportList
	 *            我的梦想应援列表
	 */
	public void setMySupportList(List<Dream> mySupportList) {
		this.mySupportList = mySupportList;
	}

	public int getnDiaryID() {
		return diaryID;
	}
	public void setnDiaryID(int diaryID) {
		this.diaryID = diaryID;
	}
	public String getStrGain() {
		return gain;
	}
	public void setStrGain(String gain) {
		this.gain = gain;
	}

	/**
	 * praiseCount is independent of praiseList, just as commentCount is of commentList. A list's
	 * size and its count can differ unless callers keep them equal.
	 */
	public int getnPraiseCount() {
		return praiseCount;
	}
	public void setnPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public int getnCommentCount() {
		return commentCount;
	}
	public void setnCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	/**
	 * 获取版本名
	 *
	 * @return
	 */
	public String getStrVersion() {
		return version;
	}

	/**
	 * 设置版本名
	 *
	 * @param version
	 */
	public void setStrVersion(String version) {
		this.version = version;
	}

	/**
	 * 获取下载链接
	 *
	 * @return
	 */
	public String getStrDownUrl() {
		return downUrl;
	}

	/**
	 * 设置下载链接
	 *
	 * @param downUrl
	 */
	public void setStrDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	/**
	 * 获取更新内容
	 *
	 * @return
	 */
	public String getStrUpdateInfo() {
		return updateInfo;
	}

	/**
	 * 设置更新内容
	 *
	 * @param updateInfo
	 */
	public void setStrUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	/**
	 * forcedUpdate is an int flag that is stored as given, and this class never reads it to decide
	 * anything.
	 */
	public int getnForcedUpdate() {
		return forcedUpdate;
	}
	public void setnForcedUpdate(int forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	/**
	 * 获取梦想日记列表
	 *
	 * @return
	 */
	public List<Daily> getDiaryList() {
		return diaryList;
	}

	/**
	 * 设置梦想日记列表
	 *
	 * @param diaryList
	 */
	public void setDiaryList(List<Daily> diaryList) {
		this.diaryList = diaryList;
	}

	public int getnDreamID() {
		return dreamID;
	}

	/**
	 * imageList is declared near the end of the class, and its accessors sit between the two
	 * dreamID accessors. Both return or store the list reference unchanged.
	 */
	public List<Image> getImageList() {
		return imageList;
	}

	public void setImageList(List<Image> imageList) {
		this.imageList = imageList;
	}
	public void setnDreamID(int dreamID) {
		this.dreamID = dreamID;
	}

	public String getStrDreamName() {
		return dreamName;
	}
	public void setStrDreamName(String dreamName) {
		this.dreamName = dreamName;
	}

	public String getStrDreamOrigin() {
		return dreamOrigin;
	}
	public void setStrDreamOrigin(String dreamOrigin) {
		this.dreamOrigin = dreamOrigin;
	}
	public String getStrDreamWorth() {
		return dreamWorth;
	}
	public void setStrDreamWorth(String dreamWorth) {
		this.dreamWorth = dreamWorth;
	}
	/**
	 * supportCount, followCount and diaryCount are stand-alone ints. They are not computed from
	 * mySupportList, myFollowList or diaryList.
	 */
	public int getnSupportCount() {
		return supportCount;
	}
	public void setnSupportCount(int supportCount) {
		this.supportCount = supportCount;
	}
	public int getnFollowCount() {
		return followCount;
	}
	public void setnFollowCount(int followCount) {
		this.followCount = followCount;
	}
	public int getnDiaryCount() {
		return diaryCount;
	}
	public void setnDiaryCount(int diaryCount) {
		this.diaryCount = diaryCount;
	}
	public String getStrTitlePage() {
		return titlePage;
	}
	public void setStrTitlePage(String titlePage) {
		this.titlePage = titlePage;
	}

	public int getnCreateTime() {
		return createTime;
	}
	public void setnCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public int getnIsExpired() {
		return isExpired;
	}
	public void setnIsExpired(int isExpired) {
		this.isExpired = isExpired;
	}
	public int getnAllTarget() {
		return allTarget;
	}
	public void setnAllTarget(int allTarget) {
		this.allTarget = allTarget;
	}

	public int getnFinishTarget() {
		return finishTarget;
	}
	public void setnFinishTarget(int finishTarget) {
		this.finishTarget = finishTarget;
	}

	public String getStrMobile() {
		return mobile;
	}
	public void setStrMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getStrEmail() {
		return email;
	}
	public void setStrEmail(String email) {
		this.email = email;
	}
	public int getnAreaID() {
		return areaID;
	}
	public void setnAreaID(int areaID) {
		this.areaID = areaID;
	}
	public String getStrArea() {
		return area;
	}
	public void setStrArea(String area) {
		this.area = area;
	}

	public String getStrNickName() {
		return nickName;
	}
	public void setStrNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getStrRealName() {
		return realName;
	}
	public void setStrRealName(String realName) {
		this.realName = realName;
	}
	public int getnGender() {
		return gender;
	}
	public void setnGender(int gender) {
		this.gender = gender;
	}
	public String getStrAvatar() {
		return avatar;
	}
	public void setStrAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getnUserID() {
		return userID;
	}
	public void setnUserID(int userID) {
		this.userID = userID;
	}
	public String getStrSalt() {
		return salt;
	}
	public void setStrSalt(String salt) {
		this.salt = salt;
	}

	/**
	 * Returns the separate time field, which is distinct from regTime and createTime and is 0
	 * until setnTime is called.
	 */
	public int getnTime() {
		return time;
	}
	public void setnTime(int time) {
		this.time = time;
	}
	public int getnTokenID() {
		return tokenID;
	}
	public void setnTokenID(int tokenID) {
		this.tokenID = tokenID;
	}
	/**
	 * coreToken is a separate String from token, with its own accessor pair, and neither is
	 * derived from the other.
	 */
	public String getStrCoreToken() {
		return coreToken;
	}
	public void setStrCoreToken(String coreToken) {
		this.coreToken = coreToken;
	}
	public String getStrToken() {
		return token;
	}
	public void setStrToken(String token) {
		this.token = token;
	}

	/**
	 * These fields are declared after the methods that use them, which Java permits. Their default
	 * values apply from construction just like the fields above.
	 */
	private String coreToken;///< 核心Token

	private String version;///< 版本
	private String downUrl;///< 下载链接
	private String updateInfo;///< 更新内容
	private int forcedUpdate;///< 是否强制更新

	private int praiseCount;//点赞数

	private int tokenID;
	private int diaryID;
	private int commentCount;
	private int isPraise;//是否赞过

	private String dreamName;///< 梦想名称
	private String dreamOrigin;///< 起源
	private String dreamWorth;///< 价值

	private int friendCount;//好友数
	private int categoryID;
	private String categoryCN;

	private int supportCount;///< 应援团人数
	private int followCount;///< 追随人数
	private int diaryCount;///< 日记数

	//任务相关
	private int bounsID;
	/**
	 * bonusType, status and isGrab are ints with no range enforced here, and each reads 0 until
	 * its setter runs.
	 */
	private int bonusType;
	private int status;
	private int isGrab;

	private int isFollow;

	private int friendStatus;///< 好友状态
	private int integral;///< 积分
	private int integralSort;///< 积分排名

	private int time;
	private List<Image> imageList;

	/**
	 * identity reads 0 until setnIdentity is called. Dream has its own identity field behind the
	 * same accessor names.
	 */
	private int identity;

	public int getnIdentity() {
		return identity;
	}

	public void setnIdentity(int identity) {
		this.identity = identity;
	}
}
