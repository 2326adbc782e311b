package net.lanralor.sdk.util;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.lanralor.sdk.collect.common.ClientInfoMsgHandler;
import net.lanralor.sdk.exception.HttpAccessException;
import net.lanralor.sdk.net.HttpUtil;
import net.lanralor.sdk.net.RequestBean;

/**
 * 捕捉异常错误类
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
    public static final String TAG = CrashHandler.class.getSimpleName();

    private Context mContext;

    // 获取系统默认的UncaughtException处理器  
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    
    // CrashHandler实例  
    private static CrashHandler INSTANCE = new CrashHandler();
    
    private static final String ERROR_LOG = "error_log";

    private static final String EXTRA_MSG_KEY = "error_msg";

    private PreferencesHelper mPreferencesHelper;

    private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean running = true;
    /** 保证只有一个CrashHandler实例 */  
    private CrashHandler() {
    }
    /** 获取CrashHandler实例 单例模式 */  
    public static CrashHandler getInstance() {
        return INSTANCE;
    }
    
    /**
     * A second call keeps the default handler found by the first, not this handler. The
     * preferences helper must be set before any crash reaches uncaughtException, which writes
     * through it.
     */
    public void init(Context context) {
        mContext = context;
        // 获取系统默认的UncaughtException处理器  
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        // 设置该CrashHandler为程序的默认处理器  
        Thread.setDefaultUncaughtExceptionHandler(this);

        mPreferencesHelper = new PreferencesHelper(context,ERROR_LOG);
        asyncUploadErrorLog();

        LogUtil.i(TAG, "init()");
    }
    
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		 LogUtil.i(TAG, "uncaughtException()");

	        String currDate = formatter.format(Calendar.getInstance().getTime());

	        // Only one log is kept. Each crash overwrites an earlier one that was not yet
	        // uploaded. It is stored as the date, "--", then the stack trace.
	        mPreferencesHelper.setString(EXTRA_MSG_KEY, currDate + "--" + getErrorInfo(ex));

	        ex.printStackTrace();

	        // The earlier default handler, e.g. the system's, ends the app; without one it exits here.
	        if (mDefaultHandler != null) {
	            mDefaultHandler.uncaughtException(thread, ex);
	        } else {
	            // 退出程序  
	            System.exit(-1);
	        }

	}
	
	/**
     * 获取错误的信息  
     * 
     * @param throwable
     * @return  
     */
    private String getErrorInfo(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        throwable.printStackTrace(pw);
        pw.close();
        return writer.toString();
    }
    
    // 上传上次崩溃时保存的错误日志
    private void asyncUploadErrorLog(){
    	    mPreferencesHelper = new PreferencesHelper(mContext,ERROR_LOG);
	        String msg = mPreferencesHelper.getString(EXTRA_MSG_KEY, "");
	        if( msg != null && !"".equals(msg)){
	            // The date has no "--", so part 0 is the date and part 1 the whole trace. A text with
	            // no "--" throws ArrayIndexOutOfBoundsException.
	            String errorDate = msg.split("--", 2)[0];
	            String errorMsg = msg.split("--", 2)[1];
	            final RequestBean uploadErrorLogRequest = ClientInfoMsgHandler.createUploadErrorLogRequest(mContext, errorMsg,errorDate);
	        	
	            // The post runs on its own thread, not the caller's.
	            new Thread(new Runnable() {
					
					@Override
					public void run() {
						 try {
								HttpUtil.doHttpPost(mContext,uploadErrorLogRequest);
								// The key is removed only after the upload, so a failed one is
								// sent again on the next init.
								mPreferencesHelper.removeKey(EXTRA_MSG_KEY);
							} catch (HttpAccessException e) {
								e.printStackTrace();
							}
					}
				}).start();
	        	
	        }
    	 

    }
    

}
