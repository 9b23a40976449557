/*
 * Declares an activity subclass that adds no fields or behaviour.
 */
package com.talrotia.lltemplate.playtheme;

import android.app.Activity;

public class Template extends Activity
{
}
