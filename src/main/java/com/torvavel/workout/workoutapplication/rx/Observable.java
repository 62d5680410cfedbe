/*
 * Declares an empty Observable class that has no fields or methods.
 */
package com.torvavel.workout.workoutapplication.rx;

public class Observable {

}
