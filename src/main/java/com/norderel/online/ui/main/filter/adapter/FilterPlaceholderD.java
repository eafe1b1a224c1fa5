package com.norderel.online.ui.main.filter.adapter;

/**
 * Declares no members or behaviour.
 */
class FilterPlaceholderD {
}
