/*
 * Mutable holder for a preset name and five string values, split into panel fields and main
 * fields. Every field starts null and is set one at a time through its own setter, with no checks.
 * StorableColorVO copies these six fields in and later rebuilds a ColorVO from them.
 */
package com.talrotia.lltemplate.playtheme.vos;

public class ColorVO {
	
	private String presetName;
	/**
	 * No format is enforced on any of these strings; whatever is passed to a setter, null
	 * included, is stored as given.
	 */
	private String panelWdgtsBG, panelBG, panelWdgtsText;
	private String mainWdgtsBG, mainWdgtsText;
	
	public String getPresetName() {
		return presetName;
	}
	public void setPresetName(String presetName) {
		this.presetName = presetName;
	}
	public String getPanelWdgtsBG() {
		return panelWdgtsBG;
	}
	public void setPanelWdgtsBG(String panelWdgtsBG) {
		this.panelWdgtsBG = panelWdgtsBG;
	}
	public String getPanelBG() {
		return panelBG;
	}
	public void setPanelBG(String panelBG) {
		this.panelBG = panelBG;
	}
	public String getPanelWdgtsText() {
		return panelWdgtsText;
	}
	public void setPanelWdgtsText(String panelWdgtsText) {
		this.panelWdgtsText = panelWdgtsText;
	}
	public String getMainWdgtsBG() {
		return mainWdgtsBG;
	}
	public void setMainWdgtsBG(String mainWdgtsBG) {
		this.mainWdgtsBG = mainWdgtsBG;
	}
	public String getMainWdgtsText() {
		return mainWdgtsText;
	}
	public void setMainWdgtsText(String mainWdgtsText) {
		this.mainWdgtsText = mainWdgtsText;
	}
	@Override
	public String toString() {
		return "ColorVO [presetName=" + presetName + ", panelWdgtsBG="
				+ panelWdgtsBG + ", panelBG=" + panelBG + ", panelWdgtsText="
				+ panelWdgtsText + ", mainWdgtsBG=" + mainWdgtsBG
				+ ", mainWdgtsText=" + mainWdgtsText + "]";
	}
	
}
