/*
 * Declares an admin use case class with no dependencies or methods.
 */
package kr.melvizo.nekton.simplecontainer.application.usecase.admin

class RemoveUserContainerUseCase {
}
