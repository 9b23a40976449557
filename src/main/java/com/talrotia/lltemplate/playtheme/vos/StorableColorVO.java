/*
 * Storable copy of a ColorVO: the copying constructor takes its six strings, getColorVO turns them
 * back into a fresh ColorVO, and ident, marked with the Id annotation, identifies the stored
 * record. The class has no setters, so the strings are assigned only by the copying constructor.
 */
package com.talrotia.lltemplate.playtheme.vos;

import net.epsilonlabs.datamanagementefficient.annotations.Id;

public class StorableColorVO {
	
	/**
	 * Nothing in this class assigns ident, so it reads 0 unless it is set elsewhere.
	 */
	@Id
	private int ident;
	
	private String presetName;
	private String panelWdgtsBG;
	private String panelBG;
	private String panelWdgtsText;
	private String mainWdgtsBG;
	private String mainWdgtsText;
	
	/**
	 * Leaves all six strings null and ident at 0.
	 */
	public StorableColorVO() {
		
	}
	
	/**
	 * A null argument throws NullPointerException at the first getter call; ident is not touched
	 * because ColorVO has no such field.
	 */
	public StorableColorVO(ColorVO colors) {
		this.presetName = colors.getPresetName();
		this.panelWdgtsBG = colors.getPanelWdgtsBG();
		this.panelBG = colors.getPanelBG();
		this.panelWdgtsText = colors.getPanelWdgtsText();
		this.mainWdgtsBG = colors.getMainWdgtsBG();
		this.mainWdgtsText = colors.getMainWdgtsText();
	}
	
	public String getPresetName() {
		return presetName;
	}

	public String getPanelWdgtsBG() {
		return panelWdgtsBG;
	}

	public String getPanelBG() {
		return panelBG;
	}

	public String getPanelWdgtsText() {
		return panelWdgtsText;
	}

	public String getMainWdgtsBG() {
		return mainWdgtsBG;
	}

	public String getMainWdgtsText() {
		return mainWdgtsText;
	}

	/**
	 * Builds a new ColorVO on every call, so changing the returned object leaves this stored copy
	 * unchanged.
	 */
	public ColorVO getColorVO(){
		ColorVO c = new ColorVO();
		c.setPresetName(this.presetName);
		c.setMainWdgtsBG(this.mainWdgtsBG);
		c.setMainWdgtsText(this.mainWdgtsText);
		c.setPanelBG(this.panelBG);
		c.setPanelWdgtsBG(this.panelWdgtsBG);
		c.setPanelWdgtsText(this.panelWdgtsText);
		return c;
	}
	
	public int getIdent() {
		return ident;
	}
	
}
