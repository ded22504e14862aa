/*
 * Declares an abstract extension of Entity that adds no members.
 */
package app.base;

abstract public class BaseEntity extends Entity {
};
