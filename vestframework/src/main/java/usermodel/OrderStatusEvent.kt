package usermodel

/** Posted on the EventBus when the mine page has refreshed the order flags of MineDataRepository. */
class OrderStatusEvent
