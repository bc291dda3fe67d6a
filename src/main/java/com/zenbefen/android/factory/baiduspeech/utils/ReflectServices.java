package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * 听新闻：用系统的 TextToSpeech 朗读新闻。列表只通过反射（方法名和参数类型固定）调用这里的静态方法。
 * 读一条时先从内容接口（api content_detail）取标题和正文，取不到时只读标题；开始读一条时发事件
 * ("ReadNewsService", "refrashitem", id)，读完不再有下一条时 id 为 ""。条目在列表给的朗读队列
 * （InitNewsList）里时，读完接着读队列的下一条。
 */
public class ReflectServices {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Context context;
    private static TextToSpeech tts;
    private static boolean ttsReady;
    /** 朗读队列，每条 {id, column_id, module_id, title} */
    private static ArrayList<String[]> newsList = new ArrayList<>();
    private static int index = -1;
    private static String currentId;
    /** 当前条目按句切开的文字，取内容时为 null */
    private static String[] sentences;
    private static int sentence;
    private static boolean paused;

    private static final UtteranceProgressListener progressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(final String utteranceId) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!paused && TextUtils.equals(utteranceId, currentId + "#" + sentence)) {
                        sentence++;
                        speakSentence();
                    }
                }
            });
        }

        @Override
        public void onError(String utteranceId) {
            onDone(utteranceId);
        }
    };

    public static void BindSercice(Context ctx, int readNewsStyle, String sign) {
        context = ctx.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tts != null) {
                    return;
                }
                tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        ttsReady = status == TextToSpeech.SUCCESS;
                        if (ttsReady) {
                            tts.setLanguage(Locale.CHINESE);
                            speakSentence();
                        }
                    }
                });
                tts.setOnUtteranceProgressListener(progressListener);
            }
        });
    }

    /**
     * 语音包是否就绪：系统引擎不需要下载语音包
     */
    public static Boolean ExitsSpeechFile() {
        return Boolean.TRUE;
    }

    /**
     * 打开系统的语音数据安装页
     */
    public static void InitDownLoadSpeechDialog(FragmentManager manager) {
        Go2Util.start(context, new Intent(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA));
    }

    public static void InitDataByIdView(String id, String columnId) {
        InitDataByIdView(id, columnId, null);
    }

    public static void InitDataByIdView(String id, String columnId, String moduleId) {
        index = -1;
        String title = null;
        for (int i = 0; i < newsList.size(); i++) {
            if (TextUtils.equals(newsList.get(i)[0], id)) {
                index = i;
                title = newsList.get(i)[3];
                break;
            }
        }
        read(id, moduleId, title);
    }

    /**
     * 列表的朗读队列；正在读的条目在新队列里时，从它接着往下读
     */
    public static void InitNewsList(ArrayList<String[]> list) {
        newsList = list;
        index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i)[0], currentId)) {
                index = i;
            }
        }
    }

    public static Boolean mCidEqualId(String id) {
        return currentId != null && currentId.equals(id);
    }

    public static void pause() {
        paused = true;
        if (tts != null) {
            tts.stop();
        }
    }

    /**
     * 从暂停时的那一句重新读
     */
    public static void resume() {
        if (paused) {
            paused = false;
            speakSentence();
        }
    }

    private static void read(final String id, String moduleId, final String title) {
        if (tts == null) {
            BindSercice(BaseApplication.getInstance(), 1, null);
        } else {
            tts.stop();
        }
        currentId = id;
        sentences = null;
        paused = false;
        EventUtil.getInstance().post("ReadNewsService", "refrashitem", id);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        if (moduleId != null) {
            params.put("module_id", moduleId);
        }
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "content_detail", params);
        DataRequestUtil.getInstance(context).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                String text = title;
                try {
                    JSONObject obj = new JSONObject(response);
                    text = obj.optString("title", title == null ? "" : title) + "。" + Html.fromHtml(obj.optString("content"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                speak(id, text);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                speak(id, title);
            }
        });
    }

    private static void speak(String id, String text) {
        if (!TextUtils.equals(id, currentId)) {
            return;
        }
        sentences = TextUtils.isEmpty(text) ? new String[0] : text.split("(?<=[。！？!?\\n])");
        sentence = 0;
        speakSentence();
    }

    private static void speakSentence() {
        if (tts == null || !ttsReady || paused || currentId == null || sentences == null) {
            return;
        }
        while (sentence < sentences.length && TextUtils.isEmpty(sentences[sentence].trim())) {
            sentence++;
        }
        if (sentence >= sentences.length) {
            next();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, currentId + "#" + sentence);
        if (tts.speak(sentences[sentence], TextToSpeech.QUEUE_FLUSH, params) != TextToSpeech.SUCCESS) {
            finish();
        }
    }

    private static void next() {
        if (index >= 0 && index + 1 < newsList.size()) {
            index++;
            String[] news = newsList.get(index);
            read(news[0], news[2], news[3]);
        } else {
            finish();
        }
    }

    private static void finish() {
        currentId = null;
        sentences = null;
        index = -1;
        EventUtil.getInstance().post("ReadNewsService", "refrashitem", "");
    }
}
