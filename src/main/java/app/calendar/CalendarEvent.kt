/*
 * Root of the closed set of events the calendar receives.
 */
package app.calendar

sealed class CalendarEvent
