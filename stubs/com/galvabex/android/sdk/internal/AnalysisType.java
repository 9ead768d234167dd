/*
 * Stand-in for the Galvabex SDK's AnalysisType values that the project names.
 */
package com.galvabex.android.sdk.internal;

public enum AnalysisType {
    GALVABEX_CreateCharacter, GALVABEX_TutorialStart, GALVABEX_TutorialComplete, GALVABEX_CDNStart, GALVABEX_CDNComplete
}
