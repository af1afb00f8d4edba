/*
 * Collects the backend endpoint addresses and the integer request codes used with them. Most
 * endpoints append a path to URL_SITE, which is URL_PREFIX, so changing URL_PREFIX moves all of
 * them at once. The H5 pages use a separate base, and the share, config, agreement download and
 * image addresses are absolute. The GCK_API codes 1 to 21 match URL_GET constants only by similar
 * names; nothing in this class links a code to its address.
 */
package com.torlario.util.global;

/**
 * 存放跟url相关的常量
 */
public class G_URL {

    /**
     * The codes are consecutive integers from 1 to 21 and unique within this class, so a new code
     * should take 22.
     */
    public static final int GCK_API_GET_BLACK_LIST = 1;
    public static final int GCK_API_GET_SELFCENTER_RECORD = 2;
    public static final int GCK_API_GET_CAPITAL_SUBSIDIARY = 3;
    public static final int GCK_API_GET_ADD_BLACK = 4;
    public static final int GCK_API_GET_DEL_BLACK_LIST = 5;
    public static final int GCK_API_GET_MONEY_RECORD = 6;
    public static final int GCK_API_GET_MONEY_RECORD_DETAIL = 7;
    public static final int GCK_API_GET_BORROW_NOW = 8;
    public static final int GCK_API_GET_WITHDRAWAL_RECORD = 9;
    public static final int GCK_API_GET_BORROW_MONEY = 10;
    public static final int GCK_API_GET_INVESTMENT_RECORD = 11;
    public static final int GCK_API_GET_PROJECT_DETAIL = 12;
    public static final int GCK_API_GET_MESSAGE_CENTER = 13;
    public static final int GCK_API_GET_TIED_BANK_CARD = 14;
    /**
     * The name contains a full-width underscore rather than the ASCII one. Java accepts it in
     * identifiers, but every reference must use the same character, and the same holds for
     * URL_GET_APP＿BORROW_LIST.
     */
    public static final int GCK_API_GET_APP＿BORROW_LIST = 15;
    public static final int GCK_API_GET_CERTIFICATION_SUCCESS = 16;
    public static final int GCK_API_GET_ACCOUNT_CENTER = 17;
    public static final int GCK_API_GET_DETAIL_DESCRIPTION = 18;
    public static final int GCK_API_GET_RECHARGE_RECORD = 19;
    public static final int GCK_API_GET_SYSTEM_NOTICE = 20;
    public static final int GCK_API_GET_PHONEVERIFY = 21;

    /**
     * share product url prefix
     */
    public static final String URL_SHARE_PRODUCT = "http://m.lender.example/index.php/Home/Invest/product_xq/id/";

    /**
     * This address is written out in full rather than built from URL_PREFIX, so changing the
     * prefix does not move it.
     */
    public static final String GLOBAL_CONFIG_URL = "http://app.lender.example/app/config";  //全局配置地址
    public static final String URL_PREFIX = "http://app.lender.example/app";

    /**
     * main post url prefix line
     */
    public static final String URL_SITE = URL_PREFIX;
    /**
     * get index of list about regular current process and CB ,DQB
     */
    public static final String URL_GET_HOME_LIST = URL_SITE + "/invest/index.html";
    /**
     * get mall names.
     */
    public static final String URL_GET_INDEX = URL_SITE + "/index";

    /**
     * get log into account
     */
    public static final String URL_GET_LOG = URL_SITE + "/user/appLogin.html";

    /**
     * 获取验证码
     */
    public static final String URL_GET_VERIFICATIOPN_CODE = URL_SITE + "/user/appPhoneIdentify.html";
    /**
     * 账户中心
     */
    public static final String URL_GET_ACCOUNT_CENTER = URL_SITE + "/member/personage.html";
    /**
     * 获取系统消息,公告
     */
    public static final String URL_GET_SYSTEM_NOTICE = URL_SITE + "/more/appArticlesList.html";

    /**
     * This constant, URL_GET_ACCOUNT_CENTER and URL_GET_MESSAGE_CENTER resolve to the same path,
     * but each is a separate constant, so editing one leaves the others unchanged.
     */
    public static final String URL_GET_CERTIFICATION_SUCCESS = URL_SITE + "/member/personage.html";

//会员中心
    public static final String URL_GET_SELFCENTER_RECORD = URL_SITE + "/member/index.html";
    /**
     * 黑名单列表
     */
    public static final String URL_GET_BLACK_LIST = URL_SITE + "/member/appBlackList.html";
    /**
     * 添加黑名单
     */
    public static final String URL_GET_ADD_BLACK = URL_SITE + "/invest/addBlackFriend.html";

    /**
     * 注册
     */
    public static final String URL_REGISTER = URL_SITE + "/user/appRegister.html";

    /**
     * 找回密码
     */
    public static final String URL_RETRIEVE_PASSWORD = URL_SITE + "/user/appCZMMIdentify.html";
    /**
     * 重设密码
     */
    public static final String URL_GET_SET_NEW_PASSWORD = URL_SITE + "/user/appCZMM.html";
    /**
     * 删除黑名单
     */
    public static final String URL_GET_DEL_BLACK_LIST = URL_SITE + "/member/delBlackFriend.html";


    /**
     * 获取资金明细列表
     */
    public static final String URL_GET_CAPITAL_SUBSIDIARY = URL_SITE + "/member/accountList.html";
    //交易记录
    public static final String URL_GET_MONEY_RECORD = URL_SITE + "/member/accountLog.html";
    /**
     * This has the same path as URL_GET_MONEY_RECORD.
     */
    public static final String URL_GET_MONEY_RECORD_DETAIL = URL_SITE + "/member/accountLog.html";
    public static final String URL_GET_MESSAGE_CENTER = URL_SITE + "/member/personage.html";
    /**
     * 立即借款
     */
    public static final String URL_GET_BORROW_NOW = URL_SITE + "/member/loanManage.html";
    /**
     * 充值记录
     */
    public static final String URL_GET_RECHARGE_RECORD = URL_SITE + "/member/appRecharge.html";

    /**
     * 提现记录
     */
    public static final String URL_GET_WITHDRAWAL_RECORD = URL_SITE + "/member/withdraw.html";
    /**
     * 我要借款
     */
    public static final String URL_GET_BORROW_MONEY = URL_SITE + "/member/addBorrow.html";
    /**
     * 我的投资
     */
    public static final String URL_GET_INVESTMENT_RECORD = URL_SITE + "/invest/appBorrowTenderList.html";
    /**
     * 投资项目详情
     */
    public static final String URL_GET_PROJECT_DETAIL = URL_SITE + "/invest/appBorrowDetail.html";

    /**
     * 借款人详情描述
     */
    public static final String URL_GET_DETAIL_DESCRIPTION = URL_SITE + "/invest/appUserInfo.html";

    //h5
    public static final String URL_HTML5 = "http://invest.lender.example/pagers/app/h5";

    /**
     * The H5 pages hang off URL_HTML5 and are independent of URL_SITE.
     */
    public static final String URL_GET_CBB = URL_HTML5 + "/car.html";

    public static final String URL_GET_GLB = URL_HTML5 + "/p2p_glb.html";

    public static final String URL_GET_DQB = URL_HTML5 + "/p2p_pzb.html";

    public static final String URL_GET_JKB = URL_HTML5 + "/p2p_jkb.html";

    /**
     * 投资确认界面
     */
    public static final String URL_GET_INVESTMENT_SUBMIT = URL_SITE + "/borrow/appTenderInfo.html";

    /**
     * 投资投标金额提交
     */
    public static final String URL_GET_APPTENDER = URL_SITE + "/borrow/appTender.html";

    /**
     * 投资投标金额提交
     */
    public static final String URL_GET_DETDRMINE_INVESTMENT = URL_SITE + "/borrow/appTender.html";

    /**
     * 获取投标信息
     */
    public static final String URL_GET_APPTENDERINFO = URL_SITE + "/borrow/appTenderInfo.html";

    /**
     * 取列表页数据
     */
    public static final String URL_GET_APP＿BORROW_LIST = URL_SITE + "/invest/appBorrowList.html";

    /**
     * 版本更新
     * DESC：判断版本更新,提供下载地址
     */
    public static final String URL_CHECK_UPDATE = URL_SITE + "/more/appInfo.html";
    /**
     * 协议文本
     */
    public static final String URL_AGREEMENT = URL_SITE + "/invest/protocol.html";
    /**
     * This and URL_IMAGE are bare host addresses with no path, and neither is built from
     * URL_PREFIX.
     */
    public static final String URL_AGREEMENT_DOWNLOAD = "http://app.lender.example";
    public static final String URL_GET_SEND_MSG = URL_SITE + "/user/appSendMessage.html";
    /**
     * This has the same path as URL_GET_SET_NEW_PASSWORD, and URL_GET_PHONE_VERIFY has the same
     * path as URL_GET_VERIFICATIOPN_CODE.
     */
    public static final String URL_GET_UPDATA_LOGING_PASSWORD = URL_SITE + "/user/appCZMM.html";
    /**
     * 根据激活码激活
     */
    public static final String URL_GET_PHONE_VERIFY = URL_SITE + "/user/appPhoneIdentify.html";
    /**
     * This has the same path as URL_GET_WITHDRAWAL_RECORD.
     */
    public static final String POST_SUBBRANCH_BANK_LIST = URL_SITE + "/member/withdraw.html";
    /**
     * 找回交易密码
     */
    public static final String URL_SET_RETRIEVEDEALPASSWORD = URL_SITE + "/user/appCZPayMMIdentify.html";
    /**
     * 设置交易密码绑定手机下一步
     */
    public static final String URL_SET_DESLPASSWORD = URL_SITE + "/user/appCZPayMM.html";
    /**
     * 修改交易密码
     */
    public static final String URL_UPDATA_TRADING_PASSWORD = URL_SITE + "/user/appCZPayMM.html";

    //图片
    public static final String URL_IMAGE = "http://app.lender.example";

    /**
     * 获取银行卡
     */
    public static final String URL_GET_TIED_BANK_CARD = URL_SITE + "/member/bankCard.html";

    private G_URL() {}   //private instance avoid create this instance
}
