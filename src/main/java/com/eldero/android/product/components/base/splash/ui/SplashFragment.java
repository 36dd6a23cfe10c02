/*
 * Full-screen splash view that cycles images, offers skip and save, and moves to a target activity
 * after a countdown. onActivityCreated reads the target class name, builds views and listeners,
 * then chooses cached remote images or the three built-in drawables. It then starts three things:
 * the background loader, whose message 123 lets SplashHandler refresh the image list;
 * ImageCycleTask on the handler; and a six-second Timer running SkipTimerTask. The helper classes
 * read and write this fragment's package-private fields directly, so those fields are their shared
 * state.
 */
package com.eldero.android.product.components.base.splash.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageSwitcher;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.splash.model.SplashEntity;
import com.eldero.android.product.components.base.splash.model.SplashModel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏界面的视图层
 * 
 */
public class SplashFragment extends Fragment {
    ImageSwitcher imageSwitcher;// 图片切换器
    TextSwitcher titleSwitcher;// 文字切换器

    private RelativeLayout downloadLayout;// 下载视图所在的相对布局
    private RelativeLayout contentLayout;
    public TextView skipView;// 跳过视图

    private View rootView;// 根视图

    /**
     * Replaced in initData and by SplashHandler; ImageCycleTask uses it as the wrap limit.
     */
    int imageCount = 3;// 图片总数目
    /**
     * After each ImageCycleTask run this holds the position after the image on screen.
     */
    int currentIndex = 0;// 当前显示的图片的序号
    /**
     * Selects whether the cycle and the download read imagePaths or localImageIds.
     */
    boolean hasRemoteImages = false;// 展示的是否为远程的图片
    final int[] localImageIds = { R.drawable.splash1, R.drawable.splash2, R.drawable.splash3 };// 本地的图片资源id

    ArrayList<String> imagePaths = new ArrayList<>();// 远程图片在本地中的路径集合
    ArrayList<SplashEntity> splashEntities = new ArrayList<>();// 解析得到的闪屏页面

    /**
     * Stays empty unless the "targetActivity" argument is set; both skip paths build a
     * ComponentName from it.
     */
    String targetClassName = "";// 目标Activity的类名
    Timer timer = null;// 定时器
    private TimerTask skipTask = null; // 定时运行的任务
    SplashModel model;// 闪屏的处理类
    Handler handler;// handler
    Runnable switchTask;// 运行的任务
    /**
     * downX and upX are pixel positions truncated to int, written by SplashTouchListener.
     */
    int downX; // 按下时的x坐标
    int upX; // 抬起时的x坐标

    /**
     * Created at field initialization, before any view exists; they read fragment state only when
     * clicked.
     */
    public View.OnClickListener skipClickListener = new SkipClickListener(this);// 跳过的点击监听
    public View.OnClickListener downloadClickListener = new DownloadClickListener(this);// 下载的点击监听

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These calls change the host activity's window, not just this fragment's view.
        getActivity().getWindow().setBackgroundDrawable(null);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 初始化根布局
        rootView = inflater.inflate(R.layout.splash, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 读取参数
        readArguments();
        // 初始化视图控件
        initViews();
        // 初始化数据
        initData();
    }

    /**
     * Fragment销毁时移除handler中的轮播任务，防止内存泄露
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(switchTask);
        super.onDestroy();
    }

    /**
     * 初始化界面上的各个视图
     */
    private void initViews() {

        model = new SplashModel(getActivity());
        titleSwitcher = (TextSwitcher) rootView.findViewById(R.id.splash_title);
        downloadLayout = (RelativeLayout) rootView.findViewById(R.id.splash_download);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.splash_rl);
        skipView = (TextView) rootView.findViewById(R.id.splash_filpin);

        imageSwitcher = (ImageSwitcher) rootView.findViewById(R.id.splash_bgimg);
        imageSwitcher.setFactory(new ImageViewFactory(this));
        titleSwitcher.setFactory(new TextViewFactory(this));

        skipView.setOnClickListener(skipClickListener);
        downloadLayout.setOnClickListener(downloadClickListener);

        skipView.setVisibility(View.GONE);// 首先将跳过设为不可见

        // Touches on the image go to SplashTouchListener, which turns a left swipe into a skip.
        imageSwitcher.setOnTouchListener(new SplashTouchListener(this));
    }

    /**
     * 读取闪屏Activity的参数
     */
    public void readArguments() {
        Bundle arg = getArguments();
        if (arg != null) {
            targetClassName = arg.getString("targetActivity");
        }
    }

    /**
     * 初始化闪屏界面的数据
     */
    @SuppressLint("HandlerLeak")
    private void initData() {
        // 首先从本地加载图片，启动timer开始播放

        imagePaths = model.getCachedImagePaths();// 查询是否有缓存的图片
        // This choice is made from whatever the active folder holds before the network refresh;
        // SplashHandler repeats the same test once loading ends.
        if (imagePaths != null && imagePaths.size() > 0) {// 如果有图片缓存
            // 获得闪屏实体列表
            splashEntities = model.getSplashEntities();
            imageCount = imagePaths.size();// 总共缓存的图片数目
            hasRemoteImages = true;
        } else {
            imageCount = localImageIds.length;// 展示内置图片的数目
            hasRemoteImages = false;
        }
        // 创建handler
        handler = new SplashHandler(this);
        // 加载闪屏界面数据
        model.loadSplashData(handler);
        // 上面的代码会创建一个线程，与界面主线程中异步进行

        // 轮播图片切换
        switchTask = new ImageCycleTask(this);
        // post shows the first image right away on the main thread; each run then reposts itself.
        handler.post(switchTask);
        // 倒计时任务
        timer = new Timer();
        skipTask = new SkipTimerTask(this);
        // Cancelled in onPause and by the skip click.
        timer.schedule(skipTask, 6000);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is created only in initData, and a cancelled Timer cannot schedule again, so
        // returning to this fragment does not restart the countdown.
        timer.cancel();
        timer.purge();
    }


}
