/*
 * Holds the tracked folders, which ManifestManager stores as JSON.
 */
package com.brireno.unscopemydata.data

data class Manifest(val folders: MutableList<SyncFolder> = mutableListOf())
