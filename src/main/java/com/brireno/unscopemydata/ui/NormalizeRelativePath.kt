package com.brireno.unscopemydata.ui

/**
 * Drops the slashes around and between the parts: "/a//b/" gives "a/b". A blank result is only
 * allowed with allowEmpty.
 */
internal fun normalizeRelativePath(path: String, allowEmpty: Boolean): String =
    path.split('/').filter { it.isNotEmpty() }.joinToString("/").also { require(allowEmpty || it.isNotEmpty()) }
