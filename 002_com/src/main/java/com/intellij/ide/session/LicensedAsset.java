package com.intellij.ide.session;

/** A stored asset that carries a licence. */
public interface LicensedAsset extends com.intellij.licensing.model.Asset {
}
