/*
 * Groups seven read-only values into one data class, compared, hashed and copied field by field.
 */
package com.torvavel.workout.workoutapplication.models

data class ExerciseDbModelK(
    val name: String,
    val steps: Int,
    val small_img_ref: String,
    val numOfFramesInExercise: Int,
    val oneFrameInterval: Int,
    val areSteps: Boolean,
    val exerciseDescription: String
)
