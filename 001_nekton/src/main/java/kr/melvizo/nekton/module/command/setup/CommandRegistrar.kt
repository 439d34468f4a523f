/*
 * Declares a command tree with the DCommand builder when a CommandRegistrar is constructed. The
 * tree has a root executable, an executable "생성" with three arguments, and a path "설정" holding two
 * nested executables. Every executable block calls receive(), and the "생성" block reads its rank
 * and name delegates only after that call.
 */
package kr.melvizo.nekton.module.command.setup

import kotlin.reflect.typeOf
import kr.melvizo.nekton.module.command.argument.parse.ArgumentType
import kr.melvizo.nekton.module.command.dsl.DCommand
import kr.melvizo.nekton.module.command.dsl.arg
import kr.melvizo.nekton.module.command.dsl.completer
import kr.melvizo.nekton.module.command.dsl.receive

internal class CommandRegistrar {
    init {
        DCommand {
            executable {
                receive()
            }

            executable("생성") {
                val name by arg<String>("이름", {
                    completer {
                        listOf("<이름>")
                    }
                }, ArgumentType(String::class, typeOf<String>()))

                val rank by arg<String>("랭크", {

                }, ArgumentType(String::class, typeOf<String>()))

                // Nullability is carried only by typeOf<Int?>(); the class part of the
                // ArgumentType is plain Int::class.
                val optional by arg<Int?>("optional", {

                }, ArgumentType(Int::class, typeOf<Int?>()))

                receive()

                println(rank)
                println(name)
            }

            path("설정") {
                executable("랭크") {
                    receive()
                }

                executable("아이템") {
                    receive()
                }
            }
        }
    }
}
