package app.model;

import tasks.LazyTask;

import app.util.ItemStateStore;

/**
 * Makes the task that fetches a category's own list, in place of the default stream fetch.
 */
public interface TaskFactory {
    LazyTask create(TaskFactory factory, ItemStateStore state);
}
