/*
 * Negative error codes given to failure callbacks along with a description. Codes -1 to -9 cover
 * account operations such as login, registration, password and e-mail binding. Codes from -100
 * downward cover general, payment and third-party channel errors.
 */
package net.lanralor.sdk;

/**
 * 错误 code 列表
 * 
 */
public class SDKErrorCode {
    public static final int PARAM_VALID_ERROR = -1;			//参数错误
    public static final int LOGIN_ERROR = -2;               // 登录失败
    public static final int REGISTER_INPUT_ERROR = -3;      // 注册输入错误
    public static final int USERNAME_EXIST = -4;            // 用户已经存在
    public static final int UPDATE_PASSWORD_ERROR = -5;     // 修改密码失败
    public static final int BIND_EMAIL_ERROR = -6;          // 绑定邮箱失败
    public static final int UNBIND_EMAIL = -7;              // 未绑定邮箱
    public static final int RESET_PSW_ERROR = -8;           // 重置密码失败
    public static final int TOKEN_ERROR = -9;               // TOKEN验证失败



    public static final int UNKNOW_ERROR = -100;            // 未知错误
    /**
     * PlatformInitor sends this code to onInitFailure when the init response cannot be parsed.
     */
    public static final int JSON_DATA_ERR = -101;           // json数据解析失败
    public static final int OPERATE_CANCELLED = -102;       // 操作取消
    public static final int SERVER_ERROR = -103;

    public static final int ALIXPAY_CHECK_SIGN_ERROR = -104;// 支付宝支付签名校验失败
    public static final int ALIXPAY_TRADE_ERROR = -105;     // 支付宝支付订单失败

    public static final int ALIXPAY_RSA_KEY_ERROR = -106;   // 支付宝读取RSA_KEY文件出错

    public static final int NOT_LOGIN = -107;               // 用户未登录

    public static final int THIRDPART_PAY_ERROR = -108;     // 在第三方渠道打开支付接口时返回错误信息

    public static final int THIRDPART_LOGOUT_ERROR = -109;  //在第三方渠道退出登陆

}
