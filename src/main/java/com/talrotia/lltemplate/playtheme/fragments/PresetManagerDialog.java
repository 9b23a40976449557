/*
 * Lets the user create or edit a color preset. A small preview of header, footer and panel widgets
 * is first colored from a source theme. A spinner chooses one of five widget groups, and that
 * group is recolored either through a color wheel with saturation, opacity and value bars or by
 * typing a hex string. The wheel, the text field and the apply button all lead to
 * filterAndUpdateGroup, which paints the selected group; the preview views hold the working colors
 * that getColorVOfromPreview reads back on save. Saving writes through DBUtil and MainActivity's
 * static card adapter, then dismisses, and presetManaged carries the save over to onDismiss.
 */
package com.talrotia.lltemplate.playtheme.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.talrotia.lltemplate.playtheme.MainActivity;
import com.talrotia.lltemplate.playtheme.R;
import com.talrotia.lltemplate.playtheme.cards.PresetCards;
import com.talrotia.lltemplate.playtheme.customstyles.CustomTextView;
import com.talrotia.lltemplate.playtheme.customstyles.RippleDrawable;
import com.talrotia.lltemplate.playtheme.util.CommonUtil;
import com.talrotia.lltemplate.playtheme.util.DBUtil;
import com.talrotia.lltemplate.playtheme.util.ThemeConstants;
import com.talrotia.lltemplate.playtheme.vos.ColorVO;
import com.talrotia.lltemplate.playtheme.vos.StorableColorVO;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Lint's ValidFragment check is suppressed for the three-argument constructor; a recreated
 * fragment comes back through the empty one, as the constructor's comment explains.
 */
@SuppressLint("ValidFragment")
public class PresetManagerDialog extends DialogFragment implements ColorPicker.OnColorChangedListener {

    private ColorPicker mColorPicker;
    private SaturationBar mSaturationBar;
    private OpacityBar mOpacityBar;
    private ValueBar mValueBar;
    private Button mApplyColorButton;
    private Button mAddModifyPresetButton;

    // Color group viewelements
    private TextView mHeaderSearchIcon;
    private CustomTextView headerPlayText;
    private View headerView;
    private View footerView;
    private CustomTextView footerMusicPlayIcon;
    private CustomTextView footerMsgIcon;
    private CustomTextView footerPhnIcon;
    private CustomTextView footerWebIcon;
    private TextView actionBarDots;
    private TextView contentWidgetText;
    private View contentPanel;
    private View contentWidgetTop;
    private View contentWidgetBottom;
    private Spinner mElemSpinner;
    /**
     * Spinner labels, whose indexes must match getCurrentGroupElemColor and filterAndUpdateGroup:
     * 0 header widgets text, 1 header widgets color, 2 panel widgets color, 3 panel widgets text,
     * 4 panel color.
     */
    private String[] mWidgetElemArray;

    private View mDialogView;
    private Context mContext;

    private TextView mManualColorText;
    private EditText mPresetName;

    /**
     * Modes are compared ignoring case, and any mode other than MODIFY takes the add path in
     * setupSourceTheme and in the save handler.
     */
    public final static String MODIFY = "MODIFY";
    public final static String ADD = "ADD";

    private String mManagingMode;

    /**
     * Set only by addCardToAdapter after a save, so onDismiss scrolls the card list only when a
     * card was added or replaced.
     */
    private boolean presetManaged = false;

    /**
     * One shared instance, so updateColorText can detach and reattach the very same watcher.
     */
    private TextWatcher mColorTextWatcher = new ColorTextWatcher();



    /**
     * used to set the source theme for modifying
     */
    private PresetCards mSourceTheme = null;

    public PresetManagerDialog(){

    }
    /**
     * The context is used as an Activity by showDialogErrorCrouton, so it must be an Activity.
     * The mode and the source preset's name are kept in the arguments, from which onCreate and
     * setupSourceTheme restore a fragment recreated through the empty constructor.
     */
    public PresetManagerDialog(Context context, String mode, PresetCards sourceTheme) {
        setContext(context);
        mManagingMode = mode;
        mSourceTheme = sourceTheme;
        mWidgetElemArray = context.getResources().getStringArray(R.array.widget_elements);
        Bundle arguments = new Bundle();
        arguments.putString("mode", mode);
        arguments.putString("sourcePreset", sourceTheme == null ? null : sourceTheme.getColorVO().getPresetName());
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(mManagingMode == null){
            // Recreated through the empty constructor: the state comes back from the arguments.
            setContext(getActivity());
            mManagingMode = getArguments().getString("mode");
            mWidgetElemArray = getResources().getStringArray(R.array.widget_elements);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is shown as an embedded view rather than as a
        // dialog.
        if(getDialog() != null){
            getDialog().getWindow().setWindowAnimations(R.style.Animations_SmileWindow);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mDialogView = inflater.inflate(R.layout.add_presetdialog_fragment, container );
        // The title feature has to be requested before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        /**
         * ColorPicker initialization
         */
        mColorPicker =  (ColorPicker) mDialogView.findViewById(R.id.picker);
        mSaturationBar = (SaturationBar) mDialogView.findViewById(R.id.saturationbar);
        mOpacityBar = (OpacityBar) mDialogView.findViewById(R.id.opacitybar);
        mValueBar = (ValueBar) mDialogView.findViewById(R.id.valuebar);
        mColorPicker.addSaturationBar(mSaturationBar);
        mColorPicker.addOpacityBar(mOpacityBar);
        mColorPicker.addValueBar(mValueBar);
        // Starting color only; the spinner's selection callback then resets the wheel to the
        // selected group's color.
        mColorPicker.setColor(Color.parseColor("#ff0099cc"));
        // Every wheel or bar change reaches onColorChanged, which recolors the selected group and
        // mirrors the value into the hex text.
        mColorPicker.setOnColorChangedListener(this);

        mPresetName  = (EditText) mDialogView.findViewById(R.id.presetName);
        mPresetName.setGravity(Gravity.CENTER);
        mPresetName.setTypeface(CommonUtil.mRobotoCondensed);
        mPresetName.setTextSize(16);
        mManualColorText = (TextView) mDialogView.findViewById(R.id.custom_color_text);

        /**
         * Initialize elements inside the preset color manager
         */
        mApplyColorButton  = (Button) mDialogView.findViewById(R.id.apply_color_button);
        RippleDrawable.createRipple(mApplyColorButton, CommonUtil.mActionBarColor);
        // Order matters: setupSourceTheme fills mSourceTheme, and initPreviewElem reads it for the
        // preview's default colors. initPreviewElem also needs mPresetName, found above, to show
        // the name in MODIFY mode.
        setupSourceTheme();
        initPreviewElem(mDialogView);

        mElemSpinner = (Spinner) mDialogView.findViewById(R.id.add_preser_spinner);
        mElemSpinner.setAdapter(new ArrayAdapter<String>(mContext, R.layout.spinner_item, mWidgetElemArray){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(CommonUtil.mRobotoCondensed);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                return view;

            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTypeface(CommonUtil.mRobotoCondensed);
                view.setTextSize(18);
                // Padding and minimum height are raw pixels, so the dropdown rows change size with
                // screen density.
                view.setPadding(40, 20, 40, 20);
                view.setMinimumHeight(100);

                return view;
            }
        });
        mElemSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the group's color back from the preview, so the wheel and the hex text
                // start from what the group already shows rather than from the last picked color.
                int color = getCurrentGroupElemColor(position);
                updateColorText(color);
                mColorPicker.setColor(color);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }

        });
        mApplyColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The watcher already applies parsable text while typing, but only this button
                // reports a bad format, through the crouton.
                boolean isValid = validateAndSetColorsOnGroup(mManualColorText.getText().toString().trim());
                if(!isValid){
                    showDialogErrorCrouton("Valid format : #AAFFFFFF/#FFFFFF");
                }
            }
        });

        mManualColorText.addTextChangedListener(mColorTextWatcher);
        mAddModifyPresetButton = (Button) mDialogView.findViewById(R.id.add_preset_button);
        // In ADD mode the button keeps the text given in the layout.
        if(mManagingMode.equalsIgnoreCase(MODIFY)){
              mAddModifyPresetButton.setText(MODIFY);
        }
        RippleDrawable.createRipple(mAddModifyPresetButton, CommonUtil.mActionBarColor);
        mAddModifyPresetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview views hold the working colors, so the saved preset is read from them
                // and not from the picker.
                StorableColorVO storableColorVO = getColorVOfromPreview();

                // MODIFY skips isValidPresetName because the name field is locked to the source
                // preset's name, which already exists. The loop runs from the last index down, so
                // removing a card never shifts an index the loop has yet to visit.
                if (mManagingMode.equalsIgnoreCase(MODIFY)) {
                    //Remove already opened my preset and reinsert from here; the card is found
                    // by its title, as a recreated dialog holds a copy of the grid's card.
                    for (int i = MainActivity.mCardArrayAdapter.getCount() - 1; i >= 0; i--)
                        if (MainActivity.mCardArrayAdapter.getItem(i).getCardHeader().getTitle().equals(mSourceTheme.getColorVO().getPresetName()))
                            MainActivity.mCardArrayAdapter.remove(MainActivity.mCardArrayAdapter.getItem(i));
                    // Deleting by the name being saved works because the locked field holds the
                    // source name; the replaced card is then appended, so it moves to the end of
                    // the grid.
                    DBUtil.deletePresetFromDB(storableColorVO.getPresetName());
                    DBUtil.insertPresetintoDB(storableColorVO);
                    addCardToAdapter(storableColorVO);
                } else if(isValidPresetName()) {
                    // A valid new name is stored and appended as a card; on an invalid name a
                    // crouton is shown and the dialog stays open.
                    DBUtil.insertPresetintoDB(storableColorVO);
                    addCardToAdapter(storableColorVO);
                }
            }

            /**
             * to check if the added preset name is valid ( checks duplicate presets and empty
             * name addition)
             */
            private boolean isValidPresetName(){
                boolean isValid = true;
                // Trimmed as getColorVOfromPreview trims the name it stores.
                String presetName = mPresetName.getText().toString().trim();
                // The lookup's result is used without a null check. Its name is compared ignoring
                // case below, so if the lookup returns an entry named "Blue", the input "blue" is
                // rejected.
                ColorVO storableColorVO = DBUtil.getColorObjWithPresetName(presetName);
                String dBpresetName = storableColorVO.getPresetName();
                // The == comparisons test reference identity, so only the length check reliably
                // catches an empty name.
                if(presetName == "" || presetName == null || presetName.length() == 0){
                    isValid = false;
                    showDialogErrorCrouton("Preset name cannot be empty");
                }else if (dBpresetName != null && "" != dBpresetName
                        && dBpresetName.equalsIgnoreCase(presetName)){
                    isValid = false;
                    showDialogErrorCrouton("Preset name already exists!");
                }
                return isValid;
            }



        });

        return mDialogView;
    }

    /**
     * An error crouton which is shown during validations
     */
    private void showDialogErrorCrouton(String s){
        // The crouton is attached to the dialog's own layout so it appears inside the dialog and
        // not over the activity behind it; mContext must be an Activity for the cast.
        View dialogLayout = mDialogView.findViewById(R.id.add_preset_layout);
        Crouton.makeText( (Activity)mContext,
                s,
                Style.ALERT, (ViewGroup)dialogLayout).show();
    }

    private void addCardToAdapter(StorableColorVO storableColorVO) {
        // Builds a fresh card from the saved colors, gives it the shared long-click handler,
        // appends it to MainActivity's static adapter and dismisses, which runs onDismiss.
        ColorVO modifiedColorVO = storableColorVO.getColorVO();
        PresetCards card = new PresetCards(mContext, modifiedColorVO);
        card.setOnLongClickListener(new CommonUtil.CardLongClickListener());
        MainActivity.mCardArrayAdapter.add(card);
        MainActivity.mCardArrayAdapter.notifyDataSetChanged();
        // Must be set before dismiss, since onDismiss reads it to decide whether to scroll.
        presetManaged = true;
        getDialog().dismiss();
    }

    /**
     * To set the source theme for the preset
     */
    private void setupSourceTheme() {
        // ADD mode starts from a fixed default theme; each value is an ARGB hex string that
        // Color.parseColor accepts in initPreviewElem.
        if( !mManagingMode.equalsIgnoreCase(MODIFY) ){
            ColorVO colorVO = new ColorVO();
            colorVO.setMainWdgtsBG("#ff009688");
            colorVO.setMainWdgtsText("#ffeeeeee");
            colorVO.setPanelWdgtsBG("#fffafafa");
            colorVO.setPanelBG("#ffe5e5e5");
            colorVO.setPanelWdgtsText("#ff3a3a3a");
            mSourceTheme = new PresetCards(getActivity(), colorVO);
        } else if (mSourceTheme == null) {
            // Recreated through the empty constructor: the preset is read back by its kept name.
            mSourceTheme = new PresetCards(getActivity(), DBUtil.getColorObjWithPresetName(getArguments().getString("sourcePreset")));
        }
    }

    /**
     * to read current selected color on the group
     */
    private int getCurrentGroupElemColor(int position) {
        // Positions map to the same groups as filterAndUpdateGroup, and each group is read from
        // one view that updateColorOnGroup keeps equal to the rest of its group. The backgrounds
        // are ColorDrawables because initPreviewElem set them with setBackgroundColor. An unknown
        // position returns 0, which is fully transparent black.
        int color =0;
        switch (position) {
            case 0:
                color = mHeaderSearchIcon.getCurrentTextColor();
                break;
            case 1:
                color = ((ColorDrawable) headerView.getBackground()
                        .mutate()).getColor();
                 break;
            case 2:
                color = ((ColorDrawable) contentWidgetTop.getBackground()
                        .mutate()).getColor();
                break;
            case 3:
                color = contentWidgetText.getCurrentTextColor();
                break;
            case 4:
                color = ((ColorDrawable) contentPanel.getBackground()
                        .mutate()).getColor();
                break;
            default:
                break;

        }
        return color;
    }

    @Override
    public void onColorChanged(int color) {

        // The group is repainted first, then the hex text is rewritten without setting off the
        // watcher.
        filterAndUpdateGroup(color);
        updateColorText(color);
    }

    /**
     * On dismiss of this dialog bring back color
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(getActivity() == null){
            // Dismissed as its screen was destroyed, as on rotation: the new screen has its own state.
            return;
        }
        // The reveal view is hidden starting from the fab's position in its own coordinates,
        // fading to transparent over 300 ms; then the fab, the action bar and the status bar tint
        // are brought back.
        Point p = CommonUtil.getLocationInView(MainActivity.mRevealColorView, MainActivity.mFab);
        MainActivity.mRevealColorView.hide(p.x, p.y, Color.TRANSPARENT, 0, 300, null);
        MainActivity.mFab.setAlpha(255f);
        getActivity().getActionBar().show();
        MainActivity.mSystemBarTintMngr.setStatusBarAlpha(255f);
        if( presetManaged ){
            // on Preset management scroll the preset card listview to bottom
            int cardCount = MainActivity.mCardArrayAdapter.getCount();
            // The position equals the card count, one past the last index, so the list scrolls to
            // its end, where addCardToAdapter appended the card.
            MainActivity.mPresetCardView.smoothScrollToPosition(cardCount);
        }
    }

    private void updateColorText(int color) {
        // Null until onCreateView has found the field.
        if(mManualColorText != null) {
            // The watcher is detached while the text is set from code; otherwise onTextChanged
            // would parse this text and push it back into the picker and group that produced it.
            mManualColorText.removeTextChangedListener(mColorTextWatcher);
            mManualColorText.setText(CommonUtil
                    .getHexStringFromIntColors(color));
            mManualColorText.addTextChangedListener(mColorTextWatcher);
        }
    }

    private boolean validateAndSetColorsOnGroup(String colorText) {
        boolean isValid = true;
        int color;
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names, and throws
            // IllegalArgumentException otherwise. For example "#80FF0000" gives half-transparent
            // red, while a partial "#FF0" throws, which leaves the picker and group unchanged and
            // returns false.
            color = Color.parseColor(colorText);
            mColorPicker.setColor(color);
            filterAndUpdateGroup(color);
        }catch (IllegalArgumentException ex) {
            Log.d("Add Preset Dialog", "Invalid Color");
            isValid = false;
        }
        return isValid;
    }

    private void filterAndUpdateGroup(int color) {
        // The selected label is matched against the array by text, ignoring case, and the first
        // matching index wins; a label that matches none changes nothing.
        String selectedItem = (String) mElemSpinner.getSelectedItem();
        if( selectedItem.equalsIgnoreCase(mWidgetElemArray[0]) ){
            updateColorOnGroup(ThemeConstants.HEADER_WIDGETS_TEXT, color);
        }else if( selectedItem.equalsIgnoreCase(mWidgetElemArray[1])){
            updateColorOnGroup(ThemeConstants.HEADER_WIDGETS_COLOR, color);
        }else if( selectedItem.equalsIgnoreCase(mWidgetElemArray[2])){
            updateColorOnGroup(ThemeConstants.PANEL_WIDGETS_COLOR, color);
        }else if( selectedItem.equalsIgnoreCase(mWidgetElemArray[3])){
            updateColorOnGroup(ThemeConstants.PANEL_WIDGETS_TEXT, color);
        }else if( selectedItem.equalsIgnoreCase(mWidgetElemArray[4])){
            updateColorOnGroup(ThemeConstants.PANEL_COLOR, color);
        }
    }

    private void updateColorOnGroup(String groupName, int color) {
        // Each group updates every preview view that shares its color: header widgets text covers
        // the header icon, dots, play text and the four footer icons, and header widgets color
        // paints both header and footer.
        if( groupName.equalsIgnoreCase(ThemeConstants.HEADER_WIDGETS_TEXT) ){
            mHeaderSearchIcon.setTextColor(color);
            actionBarDots.setTextColor(color);
            headerPlayText.setTextColor(color);
            footerMusicPlayIcon.setTextColor(color);
            footerMsgIcon.setTextColor(color);
            footerWebIcon.setTextColor(color);
            footerPhnIcon.setTextColor(color);
        }else if( groupName.equalsIgnoreCase(ThemeConstants.HEADER_WIDGETS_COLOR)){
            footerView.setBackgroundColor(color);
            headerView.setBackgroundColor(color);
        }else if( groupName.equalsIgnoreCase(ThemeConstants.PANEL_COLOR)){
            contentPanel.setBackgroundColor(color);
        }else if( groupName.equalsIgnoreCase(ThemeConstants.PANEL_WIDGETS_COLOR)){
            contentWidgetTop.setBackgroundColor(color);
            contentWidgetBottom.setBackgroundColor(color);
        }else if( groupName.equalsIgnoreCase(ThemeConstants.PANEL_WIDGETS_TEXT)){
            contentWidgetText.setTextColor(color);
        }
    }

    private void initPreviewElem(View mDialogView) {
        headerView = mDialogView.findViewById(R.id.headerView);
        contentPanel = mDialogView.findViewById(R.id.contentPanel);
        contentWidgetTop = mDialogView.findViewById(R.id.contentWidgetTop);
        contentWidgetBottom = mDialogView.findViewById(R.id.contentWidgetBottom);
        footerView = mDialogView.findViewById(R.id.footerView);
        mHeaderSearchIcon = (TextView)mDialogView.findViewById(R.id.headerSearchIcon);
        actionBarDots = (TextView)mDialogView.findViewById(R.id.headerActionBarDots);
        contentWidgetText = (TextView)mDialogView.findViewById(R.id.contentWidgetText);
        headerPlayText = (CustomTextView)mDialogView.findViewById(R.id.headerPlayText);
        footerMusicPlayIcon = (CustomTextView)mDialogView.findViewById(R.id.footerMusicPlayIcon);
        footerMsgIcon = (CustomTextView)mDialogView.findViewById(R.id.footerMsgIcon);
        footerWebIcon = (CustomTextView)mDialogView.findViewById(R.id.footerWebIcon);
        footerPhnIcon = (CustomTextView)mDialogView.findViewById(R.id.footerPhnIcon);

        //Set elements of the view
        mHeaderSearchIcon.setText("@");
        contentWidgetText.setAllCaps(true);
        footerMusicPlayIcon.setText("c");
        footerMsgIcon.setText("C");
        footerPhnIcon.setText("S");
        footerWebIcon.setText("t");

        //set the default data
        mHeaderSearchIcon.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsText()));
        headerPlayText.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsText()));
        actionBarDots.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsText()));
        footerMusicPlayIcon.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsText()));
        footerMsgIcon.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsText()));
        footerWebIcon.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsText()));
        footerPhnIcon.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsText()));
        contentWidgetText.setTextColor(Color.parseColor(mSourceTheme.getColorVO().getPanelWdgtsText()));
        contentPanel.setBackgroundColor(Color.parseColor(mSourceTheme.getColorVO().getPanelBG()));
        contentWidgetTop.setBackgroundColor(Color.parseColor(mSourceTheme.getColorVO().getPanelWdgtsBG()));
        contentWidgetBottom.setBackgroundColor(Color.parseColor(mSourceTheme.getColorVO().getPanelWdgtsBG()));
        footerView.setBackgroundColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsBG()));
        headerView.setBackgroundColor(Color.parseColor(mSourceTheme.getColorVO().getMainWdgtsBG()));

        if( mManagingMode.equalsIgnoreCase(MODIFY)){
            mPresetName.setText(mSourceTheme.getColorVO().getPresetName());
            // Locking the name keeps the saved name equal to the source preset's name, which the
            // MODIFY save path needs to delete and reinsert the same entry.
            mPresetName.setEnabled(false);
        }
    }

    /**
     * Read colors from preview items and set in new colorVO
     */
    private StorableColorVO getColorVOfromPreview(){
        ColorVO colorVO = new ColorVO();
        // One view per group is read, since updateColorOnGroup keeps each group's views the same
        // color; contentWidgetBottom and the footer are not read separately.
        int headerFGColor = mHeaderSearchIcon.getCurrentTextColor();
        colorVO.setMainWdgtsText(CommonUtil.getHexStringFromIntColors(headerFGColor));
        ColorDrawable headerBGDrawable = (ColorDrawable) headerView.getBackground().mutate();
        colorVO.setMainWdgtsBG(CommonUtil.getHexStringFromIntColors(headerBGDrawable.getColor()));
        ColorDrawable panelColorDrawable = (ColorDrawable) contentPanel.getBackground().mutate();
        colorVO.setPanelBG(CommonUtil.getHexStringFromIntColors(panelColorDrawable.getColor()));
        ColorDrawable widgetColorDrawable = (ColorDrawable) contentWidgetTop.getBackground().mutate();
        colorVO.setPanelWdgtsBG(CommonUtil.getHexStringFromIntColors(widgetColorDrawable.getColor()));
        int contentWidgetTextColor = contentWidgetText.getCurrentTextColor();
        colorVO.setPanelWdgtsText(CommonUtil.getHexStringFromIntColors(contentWidgetTextColor));
        // Trimmed, matching the trimmed value that isValidPresetName checks.
        colorVO.setPresetName(mPresetName.getText().toString().trim());
        return new StorableColorVO(colorVO);
    }

    /**
     * Applies each edit to the selected group as soon as it parses; failures are ignored here, so
     * partial input while typing makes no error appear.
     */
    private class ColorTextWatcher implements TextWatcher  {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An emptied field is skipped rather than parsed, which would only fail.
            if(s.length() != 0){
                validateAndSetColorsOnGroup(s.toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    }
}
