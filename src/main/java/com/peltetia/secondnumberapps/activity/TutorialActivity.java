/*
 * Adds nothing to AdmTutorialActivity; the other screens here start it under this name.
 */
package com.peltetia.secondnumberapps.activity;

import com.bridetor.core.tutorial.AdmTutorialActivity;

public class TutorialActivity extends AdmTutorialActivity {
}
