package events

/** Whether the publish page holds text to publish (posted as its title or content changes). */
class PublishStateEvent(val canPublish: Boolean)
