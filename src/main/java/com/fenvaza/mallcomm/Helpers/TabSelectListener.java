/*
 * Callback that hands an UploadResult to onSelected.
 */
package com.fenvaza.mallcomm.Helpers;

public interface TabSelectListener {
  void onSelected(UploadResult result);
}
