/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.ls10.vise3d.easyviewer.gui.actions;

class OpenAction$1 {}
