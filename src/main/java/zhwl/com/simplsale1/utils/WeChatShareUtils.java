/*
 * Shares a mini program page card to a WeChat chat through the open SDK. getInstance builds one
 * shared object that registers the app ID with an IWXAPI bound to the application context.
 * shareMiniProgram then checks that WeChat is installed, fills a WXMiniProgramObject and its
 * message, shrinks the optional thumbnail with compress, and sends the request to the chat scene.
 */
package zhwl.com.simplsale1.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 通过微信开放 SDK 把小程序页面分享给微信好友（分享结果回到 wxapi.WXEntryActivity）。
 */
public class WeChatShareUtils {
    /**
     * 与 WXEntryActivity 使用同一个 AppID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 小程序原始 ID（gh_ 开头）
     */
    public static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * Created on the first getInstance call; later calls return it and ignore the context they
     * pass.
     */
    public static WeChatShareUtils instance;
    public Context context;
    public IWXAPI api;

    private WeChatShareUtils(Context context) {
        // Keeps the application context rather than the caller's, since the object lives on in the
        // static instance.
        this.context = context.getApplicationContext();
        // The API is created and registered once here, so every share goes through the same
        // registered IWXAPI.
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static synchronized WeChatShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShareUtils(context);
        }
        return instance;
    }

    /**
     * @param path            小程序页面路径，带参数
     * @param title           卡片标题
     * @param thumb           卡片图片，压缩到 128KB 以内
     * @param description     描述（低版本微信显示）
     * @param miniprogramType 0 正式版，1 开发版，2 体验版
     */
    public void shareMiniProgram(String path, String title, Bitmap thumb, String description, int miniprogramType) {
        // Without WeChat nothing is sent; only a toast is shown.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(context, "您还没有安装微信");
            return;
        }
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // 低版本微信不支持小程序时打开的网页：本店服务器地址
        miniProgram.webpageUrl = Utils.getImageUrlBase(context);
        miniProgram.miniprogramType = miniprogramType;
        miniProgram.userName = MINI_PROGRAM_ID;
        miniProgram.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            msg.thumbData = compress(thumb, WXMediaMessage.MINI_PROGRAM__THUMB_LENGHT);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time stamp gives each request its own transaction string.
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 缩到 500x400 以内后按 JPEG 逐步降低质量，直到不超过 limit 字节
     */
    private static byte[] compress(Bitmap bitmap, int limit) {
        // The scale factor fits the picture in 500x400 without enlarging it: a 1000x600 bitmap
        // gives min(1, min(0.5, 0.667)) = 0.5, so 500x300, while a 300x200 one keeps factor 1.
        float scale = Math.min(1f, Math.min(500f / bitmap.getWidth(), 400f / bitmap.getHeight()));
        // Math.max(1, ...) keeps each side at least one pixel for very thin images.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        do {
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > limit && quality > 0);
        return out.toByteArray();
    }
}
