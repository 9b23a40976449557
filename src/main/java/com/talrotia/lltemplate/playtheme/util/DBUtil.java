/*
 * Wraps a DataManager singleton obtained in setContext; each method opens it, does one job and
 * closes it, so no call leaves it open for the next. Bundled presets are converted to
 * StorableColorVO and stored, and reads copy the stored fields back into plain ColorVO objects.
 * Lookups and deletions match rows on the presetName field.
 */
package com.talrotia.lltemplate.playtheme.util;

import android.content.Context;

import com.talrotia.lltemplate.playtheme.vos.ColorVO;
import com.talrotia.lltemplate.playtheme.vos.StorableColorVO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.epsilonlabs.datamanagementefficient.user.DataManager;

/*
* Data base utility class.
* */
public class DBUtil {

    static Context c;
    /**
     * Null until setContext runs, and every other method uses it.
     */
    static DataManager dm;

    public static Context getContext() {
        return c;
    }

    public static void setContext(Context c) {
        DBUtil.c=c;
        dm=DataManager.getInstance(c);
    }


    /**
     * Adds every bundled preset without checking for existing rows, so each call stores them all
     * again.
     */
    public static void loadPresetsIntoDB() {
        dm.open();
        List<ColorVO> colorList= CommonUtil.formColorVOListFromPresets();
        List<StorableColorVO> storableColorList=new ArrayList<>();
        for (ColorVO colorVO : colorList) {
            storableColorList.add(new StorableColorVO(colorVO));
        }

        for (StorableColorVO storableColorVO : storableColorList)
            dm.add(storableColorVO);
        dm.close();
    }

    /*  Purpose: Get color list from DB;
 *   Called from getCardArrayfromDB
 * */
    public static List<ColorVO> getColorListFromDB() {
        dm.open();
        Collection<StorableColorVO> storedColorList = dm.getAll(StorableColorVO.class);

        // The list keeps the order in which getAll returns rows.
        List<ColorVO> colorList=new ArrayList<>();
        for (StorableColorVO sCVO : storedColorList) {
            ColorVO colorVO=new ColorVO();
            colorVO.setMainWdgtsBG(sCVO.getMainWdgtsBG());
            colorVO.setMainWdgtsText(sCVO.getMainWdgtsText());
            colorVO.setPanelWdgtsText(sCVO.getPanelWdgtsText());
            colorVO.setPanelBG(sCVO.getPanelBG());
            colorVO.setPanelWdgtsBG(sCVO.getPanelWdgtsBG());
            colorVO.setPresetName(sCVO.getPresetName());
            colorList.add(colorVO);
        }
        dm.close();
        return colorList;
    }

    /**
     * If several rows share the name, later matches overwrite earlier ones, so the last one found
     * wins; no match returns an empty ColorVO, never null.
     */
    public static ColorVO getColorObjWithPresetName(String presetName) {
        dm.open();
        ColorVO colorVO=new ColorVO();
        Collection<StorableColorVO> storableObjectCollection = dm.find(StorableColorVO.class, "presetName", presetName);
        for (StorableColorVO sCVO:storableObjectCollection) {
            colorVO.setMainWdgtsBG(sCVO.getMainWdgtsBG());
            colorVO.setMainWdgtsText(sCVO.getMainWdgtsText());
            colorVO.setPanelWdgtsText(sCVO.getPanelWdgtsText());
            colorVO.setPanelBG(sCVO.getPanelBG());
            colorVO.setPanelWdgtsBG(sCVO.getPanelWdgtsBG());
            colorVO.setPresetName(sCVO.getPresetName());
        }
        dm.close();
        return colorVO;
    }

    public static int insertPresetintoDB(StorableColorVO storableColorVO) {
        dm.open();
        dm.add(storableColorVO);
        dm.close();
        // Always returns 0, whatever the add did.
        return 0;
    }

    public static int deletePresetFromDB(String presetName) {
        dm.open();
        StorableColorVO sCVO = null;
        Collection<StorableColorVO> storableObjectCollection = dm.find(StorableColorVO.class, "presetName", presetName);
        // The loop keeps only the last match, so one row is deleted even when several share the
        // name; no match deletes nothing.
        for (StorableColorVO match : storableObjectCollection) sCVO = match;
        if (sCVO != null)
            dm.delete(StorableColorVO.class,sCVO.getIdent());
        dm.close();
        return 0;
    }
}
