/*
 * Pushes a color preset to Zooper widgets by broadcasting one Tasker-variable intent per value.
 * updateColorsOnWidget sends five named variables through the context stored by setContext, so
 * that must be set first.
 */
package com.talrotia.lltemplate.playtheme.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrotia.lltemplate.playtheme.vos.ColorVO;

public class ZooperUtil {
    static Context c;

    public static Context getContext() {
        return c;
    }

    public static void setContext(Context c) {
        ZooperUtil.c=c;
    }

    /**
     * The intent names no package, so any receiver registered for this action gets it; the
     * variable name and value ride in a nested bundle with version code 1.
     */
    public static void sendColorToZW(Context context, String variableName, String variableValue) {

        Intent intent = new Intent("org.zooper.zw.action.TASKERVAR");
        Bundle bundle = new Bundle();
        bundle.putInt("org.zooper.zw.tasker.var.extra.INT_VERSION_CODE", 1);
        bundle.putString("org.zooper.zw.tasker.var.extra.STRING_VAR", variableName);
        bundle.putString("org.zooper.zw.tasker.var.extra.STRING_TEXT", variableValue);
        intent.putExtra("org.zooper.zw.tasker.var.extra.BUNDLE", bundle);
        context.sendBroadcast(intent);
    }

    /**
     * Sends five separate broadcasts in a fixed order, each mapping one ColorVO field to one
     * widget variable.
     */
    public static void updateColorsOnWidget(ColorVO colors) {
        sendColorToZW(c, "BGCOLOR", colors.getPanelWdgtsBG());
        sendColorToZW(c, "BGTINT", colors.getPanelBG());
        sendColorToZW(c, "FGTEXT", colors.getPanelWdgtsText());
        sendColorToZW(c, "FGMAINCOLOR", colors.getMainWdgtsBG());
        sendColorToZW(c, "FGMAINTEXT", colors.getMainWdgtsText());
    }
}
