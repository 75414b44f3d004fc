package app.storemap.picker

/**
 * Address of a store as [StoreInfo.getStoreAddressValue] gives it; no store model fills one yet.
 */
class StoreAddress
