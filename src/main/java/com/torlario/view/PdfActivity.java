/*
 * Shows a loan agreement PDF. On create it requests the agreement by borrowId through sendGet with
 * a response listener and an error listener. DownloadPdfTask reads the url field on a background
 * thread, writes the body to a fixed file in app-private storage, and opens that file in the
 * PDFView on the main thread. The task relies on url, storageDirectory and pdfView all being set
 * before it runs.
 */
package com.torlario.view;

import android.os.AsyncTask;
import android.os.Bundle;

import android.util.Log;

import com.android.volley.Response;
import com.github.barteksc.pdfviewer.PDFView;
import com.torlario.lib.ui.TitleView;
import com.torlario.view.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

import org.json.JSONObject;

public class PdfActivity extends BaseActivity {
    private PDFView pdfView;
    private TitleView titleView2;
    /**
     * Read by DownloadPdfTask but never assigned in this class; it has to hold the document
     * address before the task executes.
     */
    String url;
    String cachedUrl;
    private String storageDirectory;
    File pdfFile;
    /**
     * Fixed name, so each download overwrites the file left by the previous one.
     */
    String fileName = "a.pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // Sent before the views and storageDirectory are assigned below; whatever the response
        // triggers has to run after onCreate returns.
        requestProtocol();
        pdfView = (PDFView) findViewById(R.id.pdf_view);
        titleView2 = (TitleView) findViewById(R.id.title);
        titleView2.setTitle("借款协议");
        titleView2.setTitleColor(getResources().getColor(R.color.white));
        titleView2.setBackgroundColor(getResources().getColor(R.color.global_top_title_color));
        titleView2.setLeftImageButton(R.drawable.back);
        titleView2.setOnLeftClickListener(new TitleBackClickListener(this));

        //获取应用私有存储目录的路径,getFilesDir()返回仅本应用可访问的内部存储路径
        storageDirectory = getFilesDir().getAbsolutePath();

    }

    public void requestProtocol() {
        sendGet("http://app2.loanapp.example/app2/appProtocol/getProtocol.do?borrowId=" + getIntent().getStringExtra("borrowId")
                + "&way=1", responseListener, errorListener);
    }

    /**
     * Built from a field initialiser with a reference to this activity, and needs to exist before
     * onCreate calls requestProtocol.
     */
    private Response.Listener<JSONObject> responseListener = new ProtocolResponseListener(this);

    /**
     * Raw AsyncTask: the first parameter is cast to String[] and the result to String.
     */
    class DownloadPdfTask extends AsyncTask {
        @Override
        protected String doInBackground(Object[] params) {
            return downloadFile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showPdf((String) result);
        }

        //获取网络上的文件
        protected String downloadFile(String... params) {
            HttpURLConnection connection;
            try {
                //url是你需要访问网络文件的地址
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setDoInput(true);
                connection.setConnectTimeout(3000);
                connection.connect();
                // Any other status writes nothing and leaves pdfFile as it was, so showPdf
                // displays nothing unless an earlier download already set it.
                if (200 == connection.getResponseCode()) {//返回码为200时请求才成功
                    byte[] buffer = new byte[1024];
                    InputStream is = connection.getInputStream();//将获取的文件用流的方式写入到创建的文件中去
                    pdfFile = new File(storageDirectory + "/", fileName);//创建文件
                    if (!pdfFile.exists()) {//如果文件不存在,则新建文件
                        pdfFile.createNewFile();
                    }
                    FileOutputStream fos = new FileOutputStream(pdfFile);
                    int temp;
                    while ((temp = is.read(buffer)) > 0) {//判断条件如果流结束就为-1,否则一直写入
                        fos.write(buffer, 0, temp);
                    }
                    fos.flush();
                    fos.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returned whether or not the download worked, so the result string cannot tell
            // success from failure.
            return "下载完成";
        }

        //加载下载好的pdf
        protected void showPdf(String result) {
            // pdfFile is only set after a 200 response, so this check skips showing when no
            // download has ever succeeded.
            if (pdfFile != null) {
                Log.e("result值",result);
                pdfView.fromFile(pdfFile).a(1).a(true).a();
                super.onPostExecute(result);
            }
        }
    }

    @Override
    protected void onDestroy() {
        Timer timer = new Timer();
        timer.schedule(new TimerCancelTask(this), 6000);
        timer.cancel();
        super.onDestroy();
    }
}
