package com.ralvato.framework.blockcanary;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.github.moduth.blockcanary.BlockCanaryContext;

/**
 * BlockCanary settings of the app: a main-thread stall longer than 500 ms is recorded, logs go to
 * /blockcanary/ and are kept on the device (nothing is uploaded).
 */
public class AppBlockCanaryContext extends BlockCanaryContext {

    /**
     * 版本标识：versionName + versionCode
     */
    @Override
    public String getQualifier() {
        try {
            PackageInfo info = getContext().getPackageManager()
                    .getPackageInfo(getContext().getPackageName(), 0);
            return info.versionName + "_" + info.versionCode;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "unknown";
        }
    }

    /**
     * 卡顿阈值（毫秒）
     */
    @Override
    public int getConfigBlockThreshold() {
        return 500;
    }

    /**
     * 日志保存路径
     */
    @Override
    public String getLogPath() {
        return "/blockcanary/";
    }

    /**
     * 是否显示通知
     */
    @Override
    public boolean isNeedDisplay() {
        return true;
    }
}
