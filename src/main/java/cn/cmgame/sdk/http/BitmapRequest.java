package cn.cmgame.sdk.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.Header;

public abstract class  BitmapRequest extends BinaryRequest {

    public BitmapRequest(Context context, RequestClient client) {
        super(context, client);
    }

    /**
     * Called with the bitmap decoded from the response content.
     *
     * @param bitmap     decoded bitmap
     * @param headers    all the headers from the server
     */
    public void onBitmap(Bitmap bitmap, Header[] headers) {
    }

    /**
     * Reports through onServerError with status 0.
     */
    public void fail(String errMessage) {
        super.onServerError(0, errMessage);
    }

    @Override
    protected void onContent(byte[] content, Header[] headers) {
        // decodeByteArray returns null for bytes it cannot decode, including an empty body; that
        // case is reported through fail.
        Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
        if (bitmap != null) {
            onBitmap(bitmap, headers);
        } else {
            fail("图片流数据解码错误！");
        }
    }
}
