/*
 * Fetches one file over HTTP into a local directory, as a Runnable meant for a worker thread. The
 * constructor fixes the URL, target directory and file name, and the native run is the entry
 * point. downloadFile does the blocking transfer and reports success as a boolean, while
 * parseHeaders and logHeaders turn a connection's response headers into ordered log lines.
 */
package mm.purchasesdk.core.autoupdate;

import com.bangcle.andjni.JniLib;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import mm.purchasesdk.core.utils.Logger;
import mm.purchasesdk.core.utils.StringUtil;
import mm.purchasesdk.ui.PurchaseViewManager;

class DownloadTask implements Runnable
{
    private String downloadUrl = null;

    private String fileName = null;

    private File downloadDir = null;
    
    final UpdateService service;

    static
    {
        JniLib.a(DownloadTask.class, 56);
    }
    
    /**
     * Returns true only when the server answers 200 with a positive Content-Length and the body
     * has been streamed into destination/fileName. Other statuses, or a length of 0 or -1
     * (unknown, as with chunked replies), return false. Connection and stream errors propagate as
     * IOException.
     */
    private boolean downloadFile(String updateUrl, File destination, String fileName) throws IOException
    {
        boolean result = false;
        
        URL url = new URL(updateUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        
        // 从url下载资源
        urlConnection.setConnectTimeout(5 * 1000);
        urlConnection.connect();

        if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode())
        {
            int downloadSize = urlConnection.getContentLength();
            
            if (0 < downloadSize)
            {
                // create file
                File destFile = new File(destination, fileName);
                if (!destFile.exists())
                {
                    destFile.createNewFile();
                }

                // download
                Logger.w(UpdateService.TAG, PurchaseViewManager.decode("") + destFile);
                InputStream instream = urlConnection.getInputStream();
                try
                {
                    byte[] buffer = new byte[1024];
                    // FileOutputStream opens in overwrite mode, so an existing file's old contents
                    // are replaced, not appended to.
                    FileOutputStream outstream = new FileOutputStream(destFile);
                    try
                    {
                        int len;
                        // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte
                        // body needs at least three writes, e.g. 1024, 1024, 452.
                        while ((len = instream.read(buffer, 0, buffer.length)) != -1)
                        {
                            outstream.write(buffer, 0, len);
                        }
                    }
                    finally
                    {
                        outstream.close();
                    }
                }
                finally
                {
                    // Runs whether or not the copy succeeded: the inner finally has already closed
                    // the output file, then the input stream and connection close here.
                    instream.close();
                    urlConnection.disconnect();
                }
                
                Logger.w(UpdateService.TAG, StringUtil.decode(""));
                
                result = true;
            }
            else
            {
                Logger.d(UpdateService.TAG, StringUtil.decode(""));
            }
        }
        else
        {
            Logger.d(UpdateService.TAG, PurchaseViewManager.decode(""));
        }
        
        return result;
    }

    public DownloadTask(UpdateService service, String url, String destination, String file)
    {
    	this.service = service;
        downloadUrl = null;
        fileName = null;
        downloadDir = null;
        downloadUrl = url;
        downloadDir = new File(destination);
        // mkdir makes only one directory level, so the parent of destination must already exist.
        if (!downloadDir.exists())
        {
            downloadDir.mkdir();
        }
        
        fileName = file;
    }

    @Override
    public native void run();
    
    /**
     * Walks header indexes from 0 until getHeaderField returns null, keeping arrival order. A
     * field without a key, such as a status line some implementations return at index 0, is stored
     * under the null key; a repeated key keeps its first position but its last value.
     */
    private Map<String,String> parseHeaders(HttpURLConnection connection) {
		Map<String,String> headers = new LinkedHashMap<String,String>();
		for (int i = 0;; i++) {
			String value = connection.getHeaderField(i);
			if (value == null) {
				break;
			}
			headers.put(connection.getHeaderFieldKey(i), value);
		}
		return headers;
	}
	
	/**
	 * Logs each header as one warning line: the key plus a suffix from StringUtil.decode, then the
	 * value; a null key logs the value alone.
	 */
	private void logHeaders(HttpURLConnection connection) {
		Iterator<Entry<String, String>> set = parseHeaders(connection).entrySet().iterator();
		while (set.hasNext())
		{
			Entry<String, String> entry = set.next();
			String prefix = entry.getKey() != null ? entry.getKey() + StringUtil.decode("") : "";
			Logger.w(UpdateService.TAG, prefix + entry.getValue());
		}
	}
}
