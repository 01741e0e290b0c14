/*
 * Holds the endpoint addresses and the storage key names in one place. Each endpoint constant is
 * BASE_URL joined with a relative path. The key constants such as TOKEN and USER_INFO are plain
 * names, not addresses. Fields of an interface are implicitly public, static and final, so any
 * class can read them directly. BASE_URL plus a string literal is a compile-time constant, so its
 * value is copied into each class that uses it, and those classes must be rebuilt after a change
 * here.
 */
package com.melnono.workers.app;

public interface Contrast {

    /**
     * Stored as a String, not a number, so a caller that needs a count must parse it.
     */
    String SIZE = "5";

    /**
     * This ends with a slash and every path below has no leading slash, so joining them gives
     * exactly one separator. Changing this value moves every endpoint together.
     */
    String BASE_URL = "https://api.nursing.example/";

    String login = BASE_URL + "nursing/appLogin";//登录
    String register = BASE_URL + "nursing/register";//注册
    String find_pwd = BASE_URL + "nursing/forget";//找回密码
    //app护工信息
    String USER_INFO = "USER_INFO";
    /**
     * These key constants do not use BASE_URL, and each value is spelled exactly like its constant
     * name.
     */
    String TOKEN = "TOKEN";
    String isFirst = "isFirst";
    String TELL = "TELL";

    String sendCode = BASE_URL + "common/getCode";

    String NURE_INFO = BASE_URL + "app/order/getNureInfo";
    //文件上传
    String upload_file = BASE_URL + "common/upload.do";
    //用户信息
    String user_center = BASE_URL + "app/order/center";

    //我的训练记录
    String my_train_recode = BASE_URL + "app/order/trainRecord";

    //签训记录
    String sign_recode = BASE_URL + "app/order/signRecord";
    //评价记录
    String evaluate_recode = BASE_URL + "app/order/evaluate";
    //更换记录
    String orderChangeRecode = BASE_URL + "app/managerV2/orderChange/record";
    //上下班记录
    String up_on_recode = BASE_URL + "app/order/upAccountRecord";


    //用户信息
    String user_info = BASE_URL + "app/order/getInfo";
    //签训操作
    String sign_yue = BASE_URL + "app/order/sign";

    // 上下班操作
    String on_up_option = BASE_URL + "app/order/upAccount";

    //反馈
    String feedback = BASE_URL + "app/order/feedback";

    //获取合同
    String get_contract = BASE_URL + "app/order/getContract";
    //接单状态
    String index_order_jiedan = BASE_URL + "app/order/orderStatus";

    //修改用户信息
    String update_user_info = BASE_URL + "app/order/updateInfo";


    //用户结算信息
    String getOrderInfo = BASE_URL + "app/order/getOrderInfo";
    //订单列表
    String order_list = BASE_URL + "app/order/orderList";
    //查看月薪
    String getMonSettlement = BASE_URL + "app/order/getMonSettlement";

    //获取最新版本
    String getVersionList = BASE_URL + "app/managerV2/getVersionList";
    //开始接单
    String jiedan_start = BASE_URL + "app/order/getNewOrder";

    //获取首页内容
    String index = BASE_URL + "app/order/index";

    //最近订单
    String index_order = BASE_URL + "app/order/nearOrder";

    //培训列表
    String train_list = BASE_URL + "train/list";


    /**
     *城市列表*/
    String getCityList = BASE_URL + "app/manager/getCityList";

    /**
     *医院列表*/
    String getHospital = BASE_URL + "mini/getHospital";

    /**
     * These three settlement endpoints share the app/order prefix with most of the order calls
     * above.
     */
    String getSettlement = BASE_URL + "app/order/getSettlement";

    String laterSettlement = BASE_URL + "app/order/laterSettlement";

    String hadSettlement = BASE_URL + "app/order/hadSettlement";
}
