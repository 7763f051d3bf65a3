/*
 * An empty class; TabManagerImpl's constructor receives an instance and keeps it in its helper
 * field.
 */
package com.vivo.video.tabmanager;

class TabManagerDeps {
}
